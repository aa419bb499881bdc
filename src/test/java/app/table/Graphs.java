/*
 * Builds test graphs of 80 by 40 nodes and feeds synthetic left-button mouse events straight to an
 * editor's dispatch, then renders the editor or a single arrow into a fresh 500 by 300 image so
 * tests can read pixels.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Builds small graphs and drives an editor as a user would, for the tests.
 */
class Graphs {
    static app.graph.Node node(Graph2D graph, double x, double y, String label) {
        app.graph.Node node = graph.createNode();
        Node realizer = (Node) graph.getNodeRealizer(node);
        // Top-left corner at (x, y), so the center is (x + 40, y + 20); for example (0, 40) gives
        // (40, 60).
        realizer.setLayout(new Rectangle2D.Double(x, y, 80, 40));
        if(label != null) {
            realizer.addLabel(label);
        }
        return node;
    }

    static void mouse(GraphEditor editor, int id, int x, int y) {
        editor.dispatchEvent(new MouseEvent(editor, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void drag(GraphEditor editor, int x1, int y1, int x2, int y2) {
        mouse(editor, MouseEvent.MOUSE_PRESSED, x1, y1);
        // One midway drag using integer division: 190 to 194 drags through 192 before ending at
        // 194.
        mouse(editor, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2);
        mouse(editor, MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(editor, MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    static BufferedImage paint(GraphEditor editor) {
        BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        // Sizes the editor to the image so its painting covers the whole 500 by 300 area.
        editor.setSize(500, 300);
        Graphics2D g = image.createGraphics();
        editor.paint(g);
        g.dispose();
        return image;
    }

    static boolean hasColor(Arrow arrow, Color color) {
        BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        arrow.paint(g);
        g.dispose();
        // Needs an exact RGB match, and only pixels inside the 500 by 300 image are checked.
        for(int x = 0; x < image.getWidth(); x++) {
            for(int y = 0; y < image.getHeight(); y++) {
                if(image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}
