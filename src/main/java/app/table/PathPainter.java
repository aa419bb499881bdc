/*
 * Callback that paints a given path using the supplied context, spec and graphics.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter {
    void paintPath(RealizerContext context, PathSpec spec, GeneralPath path, Graphics2D graphics);
}
