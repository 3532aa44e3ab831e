/*
 * Reply type that adds no members to DSO_RECV_MSG and inherits all of its behaviour.
 */
package com.lorvidor.Protocol.DSO;

public class DSO910014_RECV extends DSO_RECV_MSG
{

}
