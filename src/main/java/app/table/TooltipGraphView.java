/*
 * Shows a tooltip for the item under the mouse. mouseMoved calls pickItemsAt, which asks the
 * canvas only for the kinds whose tips are enabled (through computeTipFlags) and keeps the first
 * item of each kind. It then sets the first non-null text returned by the per-kind tip methods as
 * the canvas tooltip. Node and edge tips come from the realizer's first label, label tips from the
 * label itself, and port tips from the port's first label. Empty texts become null so they give no
 * tip. Node and edge tips start enabled; label and port tips start disabled.
 */
package app.table;

import java.util.Collection;

import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.Node;

/**
 * A graph view which displays tooltips for the nodes, edges, labels and ports
 * under the mouse.
 */
public class TooltipGraphView extends GraphView {

	private boolean nodeTipEnabled = true;
	private boolean nodeLabelTipEnabled = false;
	private boolean edgeTipEnabled = true;
	private boolean edgeLabelTipEnabled = false;
	private boolean portTipEnabled = false;

	protected ItemSet pickItemsAt(double x, double y) {
		ItemSet picked;

		picked = canvas.pickItems(x, y, computeTipFlags(), false);

		// keeps only the first picked item of each kind
		boolean[] contained = new boolean[7];
		ItemSet filteredSet = new ItemSet();

		for(ItemCursor it = picked.items(); it.ok(); it.next()) {
			Object item = it.current();

			// Kinds are tested in the order node, edge, node label, edge label, port; an item
			// matching none of them, or whose kind is already kept, is dropped.
			if(!contained[4] && ( item instanceof Node )) {
				filteredSet.add(item);
				contained[4] = true;
			} else if(!contained[3] && ( item instanceof Edge )) {
				filteredSet.add(item);
				contained[3] = true;
			} else if(!contained[5] && ( item instanceof NodeLabel )) {
				filteredSet.add(item);
				contained[5] = true;
			} else if(!contained[2] && ( item instanceof EdgeLabel )) {
				filteredSet.add(item);
				contained[2] = true;
			} else if(!contained[6] && ( item instanceof Port )) {
				filteredSet.add(item);
				contained[6] = true;
			}
		}
		// processItems receives the filtered set, not the raw pick result.
		processItems(filteredSet);
		return filteredSet;
	}

	public void mouseMoved(double x, double y) {
		ItemSet picked = pickItemsAt(x, y);
		String tip = null;
		ItemCursor it;
		Object item;

		// Items are visited in the filtered set's order, and the first one that yields a non-null
		// tip ends the loop; an item of a disabled kind leaves tip null.
		for(it = picked.items(); it.ok(); it.next()) {
			item = it.current();
			if(isNodeTipEnabled() && ( item instanceof Node )) {
				tip = getNodeTip((Node)item);
			} else if(isEdgeTipEnabled() && ( item instanceof Edge )) {
				tip = getEdgeTip((Edge)item);
			} else if(isNodeLabelTipEnabled() && ( item instanceof NodeLabel )) {
				tip = getNodeLabelTip((NodeLabel)item);
			} else if(isEdgeLabelTipEnabled() && ( item instanceof EdgeLabel )) {
				tip = getEdgeLabelTip((EdgeLabel)item);
			} else if(isPortTipEnabled() && ( item instanceof Port )) {
				tip = getPortTip((Port)item);
			}
			if(tip != null) {
				break;
			}
		}

		// When no item yields a tip, null is passed.
		canvas.setToolTipText(tip);
	}

	protected String getNodeTip(Node node) {
		NodeRealizer nr = getGraph2D().getNodeRealizer(node);

		// A realizer with no labels gives no tip.
		if(nr.labelCount() > 0) {
			return emptyToNull(nr.getLabel(0).getText());
		}
		return null;
	}

	protected String getEdgeTip(Edge edge) {
		EdgeRealizer er = getGraph2D().getEdgeRealizer(edge);

		if(er.labelCount() > 0) {
			return emptyToNull(er.getLabel(0).getText());
		}
		return null;
	}

	protected String getNodeLabelTip(NodeLabel label) {
		return emptyToNull(label.getText());
	}

	protected String getEdgeLabelTip(EdgeLabel label) {
		return emptyToNull(label.getText());
	}

	protected String getPortTip(Port port) {
		Collection collection = PortLabels.labelsOf(port);

		// An empty label collection gives no tip, and otherwise only the first element the
		// iterator returns is used; a null first element also gives no tip.
		if(collection.size() > 0) {
			NodeLabel label = (NodeLabel)collection.iterator().next();

			if(label != null) {
				return emptyToNull(label.getText());
			}
			return null;
		}
		return null;
	}

	private static String emptyToNull(String s) {
		// An empty string becomes null, and null passes through unchanged.
		if(( s != null ) && ( s.length() < 1 )) {
			return null;
		}
		return s;
	}

	public boolean isEdgeLabelTipEnabled() {
		return edgeLabelTipEnabled;
	}

	public void setEdgeLabelTipEnabled(boolean edgeLabelTipEnabled) {
		this.edgeLabelTipEnabled = edgeLabelTipEnabled;
	}

	public boolean isEdgeTipEnabled() {
		return edgeTipEnabled;
	}

	public void setEdgeTipEnabled(boolean edgeTipEnabled) {
		this.edgeTipEnabled = edgeTipEnabled;
	}

	public boolean isNodeLabelTipEnabled() {
		return nodeLabelTipEnabled;
	}

	public void setNodeLabelTipEnabled(boolean nodeLabelTipEnabled) {
		this.nodeLabelTipEnabled = nodeLabelTipEnabled;
	}

	public boolean isNodeTipEnabled() {
		return nodeTipEnabled;
	}

	public void setNodeTipEnabled(boolean nodeTipEnabled) {
		this.nodeTipEnabled = nodeTipEnabled;
	}

	public boolean isPortTipEnabled() {
		return portTipEnabled;
	}

	public void setPortTipEnabled(boolean portTipEnabled) {
		this.portTipEnabled = portTipEnabled;
	}

	/**
	 * Each enabled kind sets its own bit, so with the default settings (node and edge tips only)
	 * the result is 1 | 2 = 3.
	 */
	private int computeTipFlags() {
		int tipFlags = 0;

		if(isNodeTipEnabled()) {
			tipFlags |= 1;
		}
		if(isNodeLabelTipEnabled()) {
			tipFlags |= 0x10;
		}
		if(isEdgeTipEnabled()) {
			tipFlags |= 2;
		}
		if(isEdgeLabelTipEnabled()) {
			tipFlags |= 0x20;
		}
		if(isPortTipEnabled()) {
			tipFlags |= 0x40;
		}
		return tipFlags;
	}
}
