// Stands in for the app's server (tests and the start command): byte-level helpers of the server
// stand-in — a multipart/form-data parser for the photo upload, image sizes of JPEG/PNG uploads, and
// a small PNG writer for the pictures it serves (product miniatures, scene-type icons, seed photos).
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Bytes {
    private Bytes() {}

    static final class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Parts by name. The boundary comes from the Content-Type, else from the body's first line. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = null;
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m != null && m.find()) boundary = m.group(1);
        if (boundary == null && body.length > 2 && body[0] == '-' && body[1] == '-') {
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (eol > 2) boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd >= 0 && headEnd < end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null, type = null;
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = NAME.matcher(line);
                        if (n.find()) name = n.group(1);
                        Matcher f = FILENAME.matcher(line);
                        if (f.find()) filename = f.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                byte[] data = new byte[end - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                if (name != null) parts.put(name, new Part(name, filename, type, data));
            }
            pos = next;
        }
        return parts;
    }

    /** The parts without a file name, as UTF-8 text. */
    static Map<String, String> textFields(Map<String, Part> parts) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Part p : parts.values())
            if (p.filename == null) out.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static boolean isPng(byte[] b) {
        return b != null && b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    /** Width and height of a PNG or JPEG (its SOF segment); 1200x1600 when neither is readable. */
    static int[] imageSize(byte[] b) {
        if (isPng(b)) return new int[]{be32(b, 16), be32(b, 20)};
        if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xFF) { i++; continue; }
                int marker = b[i + 1] & 0xff;
                if (marker == 0xFF) { i++; continue; }
                if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) { i += 2; continue; }
                int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int h = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff), w = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                    if (w > 0 && h > 0) return new int[]{w, h};
                    break;
                }
                i += 2 + len;
            }
        }
        return new int[]{1200, 1600};
    }

    private static int be32(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    interface Pixels { int rgb(int x, int y); }

    /** An RGB PNG. */
    static byte[] png(int w, int h, Pixels px) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(h * (w * 3 + 1));
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = px.rgb(x, y);
                raw.write(c >> 16 & 0xff); raw.write(c >> 8 & 0xff); raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** A square icon: the colour given ("#RRGGBB"), else one drawn from the name, with a darker border. */
    static byte[] tile(String name, int size, String color) {
        int c = color != null && color.matches("#[0-9A-Fa-f]{6}") ? Integer.parseInt(color.substring(1), 16) : colorOf(name);
        int border = (c >> 1) & 0x7f7f7f;
        return png(size, size, (x, y) -> x < 3 || y < 3 || x >= size - 3 || y >= size - 3 ? border : c);
    }

    /** A shelf picture drawn from a seed text: four shelves of coloured packs, the same for the same text. */
    static byte[] shelfPicture(String seed, int w, int h) {
        Random r = new Random(seed.hashCode());
        int shelves = 4, rowH = h / shelves;
        int[][] packs = new int[shelves][];
        int[][] colors = new int[shelves][];
        for (int s = 0; s < shelves; s++) {
            int n = 3 + r.nextInt(5);
            packs[s] = new int[n];
            colors[s] = new int[n];
            for (int i = 0; i < n; i++) { packs[s][i] = w * (i + 1) / n; colors[s][i] = r.nextInt(0x1000000); }
        }
        return png(w, h, (x, y) -> {
            int s = Math.min(shelves - 1, y / rowH), inRow = y - s * rowH;
            if (inRow >= rowH - 8) return 0x5d4037;            // the shelf board
            if (inRow < rowH / 5) return 0xeeeeee;             // air above the packs
            for (int i = 0; i < packs[s].length; i++) {
                if (x < packs[s][i]) return x >= packs[s][i] - 3 ? 0xffffff : colors[s][i];
            }
            return 0xeeeeee;
        });
    }

    static int colorOf(String s) {
        int hsh = s == null ? 0 : s.hashCode();
        return 0x404040 | (hsh & 0xbfbfbf);
    }
}
