// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// saving the recorded PCM and turning it into a WAV file (16 kHz mono 16-bit), done for real.
package com.tencent.aai.audio.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavCache {
    public static DataOutputStream creatPmcFileByPath(String dir, String fileName) {
        try {
            File d = new File(dir);
            if (!d.exists()) d.mkdirs();
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(d, fileName))));
        } catch (IOException e) {
            return null;
        }
    }

    public static void savePcmData(DataOutputStream out, short[] data, int length) {
        if (out == null) return;
        try {
            for (int i = 0; i < length; i++) {
                out.writeByte(data[i] & 0xff);
                out.writeByte((data[i] >> 8) & 0xff);
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeDataOutputStream(DataOutputStream out) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    /** Writes dir/<name>.wav beside dir/<name>.pcm. */
    public static void makePCMFileToWAVFile(String dir, String pcmFileName) {
        File pcm = new File(dir, pcmFileName);
        String base = pcmFileName.endsWith(".pcm") ? pcmFileName.substring(0, pcmFileName.length() - 4) : pcmFileName;
        File wav = new File(dir, base + ".wav");
        int rate = 16000;
        long dataLen = pcm.length();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt((int) (36 + dataLen)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt((int) dataLen);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(h.array());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (IOException ignored) {
        }
    }
}
