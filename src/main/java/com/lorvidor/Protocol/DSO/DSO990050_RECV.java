/*
 * Decodes a version reply. From offset 20 it reads two strings in turn, the first into lastVersion
 * and the second into requireVersion, through the inherited setArrayByte and getString helpers.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO990050_RECV extends JPacket {
    public String lastVersion, requireVersion;

    @Override
    public void decoding(byte[] bytBuffers) {

        // Only a non-null empty buffer returns early; a null buffer is passed on to setArrayByte.
        if (bytBuffers != null && bytBuffers.length <= 0) {
            return;
        }
        // Skip header, read only body data
        this.cursor = 16 + 4;
        setArrayByte(bytBuffers, this.cursor);

        this.lastVersion =  this.getString();
        this.requireVersion = this.getString();
    }
}
