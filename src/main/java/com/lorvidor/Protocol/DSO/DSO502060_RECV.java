/*
 * Declares no members of its own, so every field and method comes from DSO_RECV_MSG.
 */
package com.lorvidor.Protocol.DSO;

public class DSO502060_RECV extends DSO_RECV_MSG {
}
