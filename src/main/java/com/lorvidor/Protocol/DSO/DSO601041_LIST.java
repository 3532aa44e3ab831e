/*
 * Declares an empty class with no fields or methods; nothing here reads or builds data.
 */
package com.lorvidor.Protocol.DSO;

public class DSO601041_LIST {
}
