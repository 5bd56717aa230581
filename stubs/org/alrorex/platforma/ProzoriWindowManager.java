/*
 * Stand-in for the NetBeans platform's window system (stubs/): the goods module runs as a plain
 * Swing program, so this WindowManager lays the opened TopComponents side by side in one main
 * window (the first on the left, the latest of the others to its right) and finds them by id, the
 * id being the TopComponent's simple class name. Registered in META-INF/services; nothing else of
 * the window system (modes, workspaces, groups) is used by the program.
 */
package org.alrorex.platforma;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Keeps the opened TopComponents in opening order and builds the split-pane main frame on first
 * use. The first component opened goes on the left, and each later one goes on the right,
 * replacing whatever was there. Lookups go by simple class name.
 */
public class ProzoriWindowManager extends WindowManager {

    private final Set<TopComponent> otvoreni = new LinkedHashSet<TopComponent>();
    private JFrame glavniProzor;
    private JSplitPane podela;

    @Override
    public synchronized Frame getMainWindow() {
        if (glavniProzor == null) {
            glavniProzor = new JFrame("Alrorex - roba");
            glavniProzor.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            podela = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            glavniProzor.getContentPane().add(podela, BorderLayout.CENTER);
            glavniProzor.setSize(1280, 800);
        }
        return glavniProzor;
    }

    @Override
    protected void topComponentOpen(TopComponent tc) {
        if (!otvoreni.add(tc)) {
            return;
        }
        getMainWindow();
        if (otvoreni.size() == 1) {
            podela.setLeftComponent(tc);
        } else {
            podela.setRightComponent(tc);
        }
        glavniProzor.setVisible(true);
    }

    @Override
    protected void topComponentClose(TopComponent tc) {
        otvoreni.remove(tc);
        if (podela != null) {
            podela.remove(tc);
        }
    }

    @Override
    public TopComponent findTopComponent(String id) {
        for (TopComponent tc : otvoreni) {
            if (tc.getClass().getSimpleName().equals(id)) {
                return tc;
            }
        }
        return null;
    }

    @Override
    protected boolean topComponentIsOpened(TopComponent tc) {
        return otvoreni.contains(tc);
    }

    @Override
    protected String topComponentID(TopComponent tc, String preferredID) {
        // The preferred id is ignored here, unlike NetBeans, which builds the id from it, so two
        // classes with the same simple name share one id.
        return tc.getClass().getSimpleName();
    }

    @Override
    protected void topComponentRequestActive(TopComponent tc) {
        tc.requestFocusInWindow();
    }

    @Override
    protected void topComponentRequestVisible(TopComponent tc) {
        tc.setVisible(true);
    }

    @Override
    protected void topComponentDisplayNameChanged(TopComponent tc, String displayName) {
    }

    @Override
    protected void topComponentHtmlDisplayNameChanged(TopComponent tc, String htmlDisplayName) {
    }

    @Override
    protected void topComponentToolTipChanged(TopComponent tc, String toolTip) {
    }

    @Override
    protected void topComponentIconChanged(TopComponent tc, Image icon) {
    }

    @Override
    protected void topComponentActivatedNodesChanged(TopComponent tc, Node[] activatedNodes) {
    }

    @Override
    protected Action[] topComponentDefaultActions(TopComponent tc) {
        return new Action[0];
    }

    @Override
    public Mode findMode(String name) {
        // Always null here, where NetBeans returns the mode defined under that name.
        return null;
    }

    @Override
    public Mode findMode(TopComponent tc) {
        return null;
    }

    @Override
    public Set<? extends Mode> getModes() {
        return Collections.emptySet();
    }

    @Override
    public void updateUI() {
    }

    @Override
    protected Component createTopComponentManager(TopComponent tc) {
        return null;
    }

    @Override
    public Workspace createWorkspace(String name, String displayName) {
        return null;
    }

    @Override
    public Workspace findWorkspace(String name) {
        return null;
    }

    @Override
    public Workspace[] getWorkspaces() {
        return new Workspace[0];
    }

    @Override
    public void setWorkspaces(Workspace[] workspaces) {
    }

    @Override
    public Workspace getCurrentWorkspace() {
        return null;
    }

    @Override
    public TopComponentGroup findTopComponentGroup(String name) {
        return null;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
    }
}
