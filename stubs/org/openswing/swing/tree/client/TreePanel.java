/*
 * Stand-in for OpenSwing's TreePanel (stubs/): a JTree whose model comes from its
 * TreeDataLocator (loaded when the panel is first shown); nodes show the locator's node-name
 * attribute of their value object; clicks go to the TreeController.
 */
package org.openswing.swing.tree.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.util.java.VOUtil;

public class TreePanel extends JPanel {

    private final JTree tree = new JTree(new DefaultMutableTreeNode());
    private TreeController treeController;
    private TreeDataLocator treeDataLocator;
    private boolean expandAllNodes;
    private String tooltipAttributeName;
    private boolean ucitano;

    public TreePanel() {
        super(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
        javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                Object vo = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
                Object tekst = vo == null || treeDataLocator == null || treeDataLocator.getNodeNameAttribute() == null
                        ? value : VOUtil.get(vo, treeDataLocator.getNodeNameAttribute());
                super.getTreeCellRendererComponent(t, tekst, sel, expanded, leaf, row, hasFocus);
                Object tip = tooltipAttributeName == null || vo == null ? null : VOUtil.get(vo, tooltipAttributeName);
                setToolTipText(tip == null ? null : tip.toString());
                return this;
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int red = tree.getRowForLocation(e.getX(), e.getY());
                if (red != -1) {
                    tree.setSelectionRow(red);
                }
                DefaultMutableTreeNode cvor = getSelectedNode();
                if (treeController != null && cvor != null) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                        treeController.rightClick(cvor);
                    } else if (e.getClickCount() == 2) {
                        treeController.doubleClick(cvor);
                    } else {
                        treeController.leftClick(cvor);
                    }
                }
                for (MouseListener l : TreePanel.this.getMouseListeners()) {
                    l.mouseClicked(SwingUtilities.convertMouseEvent(tree, e, TreePanel.this));
                }
            }
        });
    }

    public void setTreeController(TreeController treeController) {
        this.treeController = treeController;
    }

    public void setTreeDataLocator(TreeDataLocator treeDataLocator) {
        this.treeDataLocator = treeDataLocator;
    }

    /** Kept only: nodes use the look and feel's icons. */
    public void setLeavesImageName(String leavesImageName) {
    }

    /** Kept only: nodes use the look and feel's icons. */
    public void setIconAttributeName(String iconAttributeName) {
    }

    public void setTooltipAttributeName(String tooltipAttributeName) {
        this.tooltipAttributeName = tooltipAttributeName;
    }

    public void setExpandAllNodes(boolean expandAllNodes) {
        this.expandAllNodes = expandAllNodes;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (!ucitano) {
            ucitano = true;
            reloadTree();
        }
    }

    /** Loads the tree through the data locator, then calls TreeController.loadDataCompleted. */
    public void reloadTree() {
        if (treeDataLocator == null) {
            return;
        }
        Response res = treeDataLocator.getTreeModel(tree);
        boolean greska = res.isError() || !(res instanceof VOResponse);
        if (!greska) {
            tree.setModel((TreeModel) ((VOResponse) res).getVo());
            if (expandAllNodes) {
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
            }
        }
        if (treeController != null) {
            treeController.loadDataCompleted(greska);
        }
    }

    /** Visible rows of the tree. */
    public int getRowCount() {
        return tree.getRowCount();
    }

    public int getSelectedIndex() {
        int[] redovi = tree.getSelectionRows();
        return redovi == null || redovi.length == 0 ? -1 : redovi[0];
    }

    public void setSelectedIndex(int index) {
        tree.setSelectionRow(index);
    }

    public DefaultMutableTreeNode getSelectedNode() {
        TreePath p = tree.getSelectionPath();
        return p == null ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
    }
}
