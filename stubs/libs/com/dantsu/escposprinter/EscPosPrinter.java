/*
 * Stand-in for the ESC/POS thermal-printer library's printer class, which no registry reachable
 * here serves. Only what PrintingClass calls: it turns the formatted text ([L]/[C]/[R] columns,
 * <b> and <font size='big'|'wide'> tags) into ESC/POS bytes, feeds, cuts and sends them.
 */
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.usb.UsbConnection;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscPosPrinter {
    private static final Pattern TAG = Pattern.compile("<(/?)(b|font)(?:\\s+size='(\\w+)')?>");
    private final UsbConnection connection;
    private final int charsPerLine;

    public EscPosPrinter(UsbConnection connection, int printerDpi, float printerWidthMM, int charsPerLine) throws Exception {
        this.connection = connection.connect();
        this.charsPerLine = charsPerLine;
    }

    public EscPosPrinter printFormattedTextAndCut(String text, int dotsFeedPaper) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1B, 0x40});
        for (String line : text.split("\n", -1)) {
            writeLine(out, line);
        }
        out.write(new byte[]{0x1B, 0x4A, (byte) dotsFeedPaper, 0x1D, 0x56, 0x01});
        connection.write(out.toByteArray());
        connection.disconnect();
        return this;
    }

    /** One line: its columns laid out in charsPerLine cells, each cell carrying its own style. */
    private void writeLine(ByteArrayOutputStream out, String line) throws Exception {
        List<String> aligns = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        Matcher m = Pattern.compile("\\[([LCR])\\]").matcher(line);
        int last = -1;
        String align = "L";
        while (m.find()) {
            if (last >= 0) {
                aligns.add(align);
                columns.add(line.substring(last, m.start()));
            }
            align = m.group(1);
            last = m.end();
        }
        aligns.add(align);
        columns.add(last >= 0 ? line.substring(last) : line);

        // Width of each column's text in cells (wide and big letters take two cells).
        int[] widths = new int[columns.size()];
        int used = 0;
        for (int i = 0; i < columns.size(); i++) {
            widths[i] = visibleWidth(columns.get(i));
            used += widths[i];
        }
        int free = Math.max(0, charsPerLine - used);
        StringBuilder pad = new StringBuilder();
        boolean bold = false;
        int size = 0;
        for (int i = 0; i < columns.size(); i++) {
            int spaces;
            String a = aligns.get(i);
            if (i == columns.size() - 1 && a.equals("R")) {
                spaces = free;
            } else if (a.equals("C")) {
                spaces = free / 2;
            } else {
                spaces = 0;
            }
            free -= spaces;
            out.write(" ".repeat(spaces).getBytes(StandardCharsets.US_ASCII));
            Matcher t = TAG.matcher(columns.get(i));
            int pos = 0;
            while (t.find()) {
                out.write(columns.get(i).substring(pos, t.start()).getBytes(StandardCharsets.ISO_8859_1));
                boolean closing = !t.group(1).isEmpty();
                if (t.group(2).equals("b")) {
                    bold = !closing;
                    out.write(new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0)});
                } else {
                    size = closing ? 0 : fontSize(t.group(3));
                    out.write(new byte[]{0x1D, 0x21, (byte) size});
                }
                pos = t.end();
            }
            out.write(columns.get(i).substring(pos).getBytes(StandardCharsets.ISO_8859_1));
        }
        if (bold) {
            out.write(new byte[]{0x1B, 0x45, 0});
        }
        if (size != 0) {
            out.write(new byte[]{0x1D, 0x21, 0});
        }
        out.write('\n');
    }

    private static int fontSize(String name) {
        if ("big".equals(name)) {
            return 0x11;
        }
        if ("wide".equals(name)) {
            return 0x10;
        }
        return 0;
    }

    private static int visibleWidth(String column) {
        int width = 0;
        int factor = 1;
        Matcher t = TAG.matcher(column);
        int pos = 0;
        while (t.find()) {
            width += (t.start() - pos) * factor;
            if (t.group(2).equals("font")) {
                factor = t.group(1).isEmpty() && fontSize(t.group(3)) != 0 ? 2 : 1;
            }
            pos = t.end();
        }
        return width + (column.length() - pos) * factor;
    }
}
