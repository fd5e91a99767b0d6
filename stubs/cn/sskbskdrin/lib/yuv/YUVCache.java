// Stand-in for the sskbskdrin YUV helper library (cn.sskbskdrin.lib.yuv): converts camera frames
// (YUV 4:2:0) to an RGBA byte buffer, turned and mirrored, scales it and sets its alpha. Pure
// computation; the result stays in the cache and getRGBA() returns it.
package cn.sskbskdrin.lib.yuv;

import android.graphics.ImageFormat;

public class YUVCache {
    private byte[] rgba = new byte[0];
    private int width;
    private int height;

    public byte[] getRGBA() {
        return rgba;
    }

    /** Planar I420 (separate y, u and v planes, chroma at half size). */
    public void transformRGBA(byte[] y, byte[] u, byte[] v, byte[] out, int w, int h, int rotate, boolean mirror,
                              boolean keep) {
        convert(y, u, v, false, out, w, h, rotate, mirror, keep);
    }

    /** Semi-planar: NV21 (interleaved v,u after the y plane) or, for any other format, NV12 (u,v). */
    public void transformRGBA(byte[] yuv, byte[] out, int w, int h, int format, int rotate, boolean mirror,
                              boolean keep) {
        convert(yuv, null, null, format == ImageFormat.NV21, out, w, h, rotate, mirror, keep);
    }

    /**
     * Planar when up/vp are given, else semi-planar after the y plane (v first when nv21). rotate is
     * a multiple of 90 degrees clockwise; keep stores the result as the cache, out (if given)
     * receives a copy.
     */
    private void convert(byte[] yp, byte[] up, byte[] vp, boolean nv21, byte[] out, int w, int h,
                         int rotate, boolean mirror, boolean keep) {
        boolean planar = up != null;
        int turn = ((rotate % 360) + 360) % 360 / 90;
        int ow = turn % 2 == 0 ? w : h;
        int oh = turn % 2 == 0 ? h : w;
        byte[] dst = new byte[ow * oh * 4];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int yv = yp[j * w + i] & 0xFF;
                int ci = (j / 2) * (w / 2) + i / 2;
                int u;
                int v;
                if (planar) {
                    u = (up[ci] & 0xFF) - 128;
                    v = (vp[ci] & 0xFF) - 128;
                } else {
                    int base = w * h + (j / 2) * w + (i / 2) * 2;
                    u = (yp[nv21 ? base + 1 : base] & 0xFF) - 128;
                    v = (yp[nv21 ? base : base + 1] & 0xFF) - 128;
                }
                int x = mirror ? w - 1 - i : i;
                int dx;
                int dy;
                switch (turn) {
                    case 1:
                        dx = h - 1 - j;
                        dy = x;
                        break;
                    case 2:
                        dx = w - 1 - x;
                        dy = h - 1 - j;
                        break;
                    case 3:
                        dx = j;
                        dy = w - 1 - x;
                        break;
                    default:
                        dx = x;
                        dy = j;
                        break;
                }
                int o = (dy * ow + dx) * 4;
                dst[o] = clamp(yv + 1.402f * v);
                dst[o + 1] = clamp(yv - 0.344f * u - 0.714f * v);
                dst[o + 2] = clamp(yv + 1.772f * u);
                dst[o + 3] = (byte) 0xFF;
            }
        }
        if (out != null) {
            System.arraycopy(dst, 0, out, 0, Math.min(out.length, dst.length));
        }
        if (keep) {
            rgba = dst;
            width = ow;
            height = oh;
        }
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Scales the cached image to dstWidth x dstHeight (nearest neighbour); mode is not used. */
    public void scaleRGBA(int dstWidth, int dstHeight, int mode) {
        byte[] dst = new byte[dstWidth * dstHeight * 4];
        for (int j = 0; j < dstHeight; j++) {
            int sy = j * height / dstHeight;
            for (int i = 0; i < dstWidth; i++) {
                int sx = i * width / dstWidth;
                System.arraycopy(rgba, (sy * width + sx) * 4, dst, (j * dstWidth + i) * 4, 4);
            }
        }
        rgba = dst;
        width = dstWidth;
        height = dstHeight;
    }

    /** Opaque (true) sets every alpha byte to 255, otherwise to 0. */
    public void toggleAlpha(boolean opaque) {
        for (int i = 3; i < rgba.length; i += 4) {
            rgba[i] = (byte) (opaque ? 0xFF : 0);
        }
    }
}
