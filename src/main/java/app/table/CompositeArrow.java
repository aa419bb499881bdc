package app.table;

import java.awt.Graphics2D;
import java.util.ArrayList;

public class CompositeArrow implements Arrow {
    private final ArrayList arrows = new ArrayList();

    /**
     * A null arrow, as buildArrow gives for any side, adds nothing.
     */
    public void add(Arrow arrow) {
        if(arrow != null) {
            arrows.add(arrow);
        }
    }

    public void paint(Graphics2D g) {
        for(int i = 0; i < arrows.size(); i++) {
            ((Arrow) arrows.get(i)).paint(g);
        }
    }
}
