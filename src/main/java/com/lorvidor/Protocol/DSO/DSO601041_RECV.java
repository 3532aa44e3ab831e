/*
 * Declares an empty class that neither extends DSO nor holds any fields or decoding.
 */
package com.lorvidor.Protocol.DSO;

public class DSO601041_RECV{
}
