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

        // The line is split into equal columns (the last one takes the remainder); each column's
        // text sits left, centred or right inside its own column, so "[L][R]LABEL :[R] value"
        // puts the label in the middle third and the value in the right third. Text wider than
        // its column pushes the following columns along. Wide and big letters take two cells.
        int n = columns.size();
        int cell = charsPerLine / n;
        int cursor = 0;
        boolean bold = false;
        int size = 0;
        for (int i = 0; i < n; i++) {
            int from = i * cell;
            int to = i == n - 1 ? charsPerLine : from + cell;
            int width = visibleWidth(columns.get(i));
            String a = aligns.get(i);
            int at;
            if (a.equals("R")) {
                at = to - width;
            } else if (a.equals("C")) {
                at = from + (to - from - width) / 2;
            } else {
                at = from;
            }
            at = Math.max(cursor, Math.max(at, from));
            out.write(" ".repeat(at - cursor).getBytes(StandardCharsets.US_ASCII));
            cursor = at + width;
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
