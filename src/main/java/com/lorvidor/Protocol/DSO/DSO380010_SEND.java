package com.lorvidor.Protocol.DSO;

/**
 * Market-index quote request; the reply is DSO380010_RECV. Header and iCode as in
 * DSO380010_SEND_sold.
 */
public class DSO380010_SEND extends DSO380010_SEND_sold {
}
