/*
 * Builds a partner-group tree for a Swing tree panel from the grupepartnera table and reacts to
 * clicks on it. getTreeModel creates a root with id 0 and loads the rows whose nadpart is 0 under
 * it. recurseTree then fills each of those rows, depth first, with the rows whose nadpart equals
 * that row's id, issuing one query per node and ordering each level by pozicija and then naziv.
 * The click callbacks and loadDataCompleted read and drive the owning GrupaPartnerFrame, and every
 * query runs on the single connection taken when the controller is created.
 */
package org.alrorex.roba.grupapart;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.alrorex.VOObjekti.grupapart.GrupePartVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.tree.client.TreeController;
import org.openswing.swing.tree.client.TreeDataLocator;
import org.openswing.swing.tree.java.OpenSwingTreeNode;

public class GrupaTreeFrameController extends TreeDataLocator implements TreeController {
    private GrupaPartnerFrame tree = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public GrupaTreeFrameController(GrupaPartnerFrame tree) {
        this.tree = tree;
        // Each node's label is read from the naziv attribute of its GrupePartVO.
        setNodeNameAttribute("naziv");
    }


    public Response getTreeModel(JTree tree) {

        // The root's id 0 is the same value the top-level query filters nadpart on, so the
        // top-level groups are exactly its children.
        GrupePartVO vo = new GrupePartVO();
        vo.setGrupePartneraId(0);
        vo.setNadpart(0);
        vo.setNaziv("Grupe partnera");
        vo.setIconName("appicon.gif");
        DefaultMutableTreeNode root = new OpenSwingTreeNode(vo);
        DefaultTreeModel model = new DefaultTreeModel(root);
        Statement stmt = null;
        ResultSet rset = null;
        String sql = "select grupepartnera.grupepartnera_id,grupepartnera.naziv,grupepartnera.nadpart " +
                "FROM grupepartnera " +
                "WHERE grupepartnera.nadpart = 0 " +
                "ORDER BY grupepartnera.pozicija,grupepartnera.naziv";

        try {
            stmt = conn.createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            rset = stmt.executeQuery(sql);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            while (rset.next()) {
                vo = new GrupePartVO();
                vo.setGrupePartneraId(rset.getInt(1));
                vo.setNaziv(rset.getString(2));
                vo.setNadpart(rset.getInt(3));
                vo.setIconName("folder.gif");
                DefaultMutableTreeNode node = new OpenSwingTreeNode(vo);
                // The subtree is filled before the node is attached to the root. For example, a
                // row with id 5 leads to a query for nadpart = 5, and each of those rows recurses
                // again in turn.
                recurseTree(node,vo.getGrupePartneraId());
                root.add(node);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return new VOResponse(model);
    }
  /**
   * Appends to n every group whose nadpart equals nadgrupa, then recurses into each child. The
   * depth of the tree equals the depth of the parent chain in the table.
   */
  private void recurseTree(DefaultMutableTreeNode n,int nadgrupa){
      Statement stmt = null;
      ResultSet rset = null;
      // nadgrupa is an int, so only digits are concatenated into the WHERE clause.
      String sql = "select grupepartnera.grupepartnera_id,grupepartnera.naziv,grupepartnera.nadpart " +
              "FROM grupepartnera " +
              "WHERE grupepartnera.nadpart = "+nadgrupa+" " +
              "ORDER BY grupepartnera.pozicija,grupepartnera.naziv";

      try {
          stmt = conn.createStatement();
      } catch (SQLException ex) {
          Exceptions.printStackTrace(ex);
      }
      try {
          rset = stmt.executeQuery(sql);
      } catch (SQLException ex) {
          Exceptions.printStackTrace(ex);
      }
      try {
          while (rset.next()) {
                GrupePartVO vo = new GrupePartVO();
                vo.setGrupePartneraId(rset.getInt(1));
                vo.setNaziv(rset.getString(2));
                vo.setNadpart(rset.getInt(3));
                vo.setIconName("folder.gif");
                DefaultMutableTreeNode node = new OpenSwingTreeNode(vo);
                // The child is attached before its own subtree is loaded, so siblings keep the
                // order of the query result.
                n.add(node);
                recurseTree(node,vo.getGrupePartneraId());

          }
      } catch (SQLException ex) {
          Exceptions.printStackTrace(ex);

      }
  }
    /**
     * Callback method invoked when the user double click the mouse on a node.
     * @param node double clicked node
     */
    public void doubleClick(DefaultMutableTreeNode node) {
        // Row 0 is the synthetic root with id 0, which is not a stored group, so double clicks on
        // it are ignored.
        int selInd = tree.getTreePanel().getSelectedIndex();
        if(selInd != 0){ // nije root


            if (tree.getControllerKlasa() != null) {
            try {
                GrupePartVO vo = (GrupePartVO) tree.getTreePanel().getSelectedNode().getUserObject();
                // The frame names a public method that takes a primitive int, and it is looked up
                // on the frame's controller class. The group id is autoboxed for invoke and
                // unwrapped back to int by reflection. Lookup, access and invocation failures are
                // only printed, so the click has no other effect.
                Method metod = tree.getControllerKlasa().getMethod(tree.getFunkcijaPrimKey(),new Class[]{Integer.TYPE});
                metod.invoke(tree.getControllerPoziv(),new Object[]{vo.getGrupePartneraId()});
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        }

    }

    /**
     * Callback method invoked when the user left click the mouse on a node.
     * @param node clicked node
     */
    public void leftClick(DefaultMutableTreeNode node) {
        // A left click only moves keyboard focus to the frame's start-date field.
        tree.getPocetniDatum().requestFocus();
    }

    /**
     * Callback method invoked when the user right click the mouse on a node.
     * @param node clicked node
     * @return true to permit the default menu, false otherwise
     */
    public boolean rightClick(DefaultMutableTreeNode node) {
        // The partner grid is cleared and then reloaded. Returning true keeps the tree's default
        // popup menu.
        tree.getGridPartneri().clearData();
        tree.getGridPartneri().reloadData();
        return true;
    }

    /**
     * Notification raised after the tree data is loaded.
     * @param error true if the tree data loading is ended with an error, false otherwise
     */
    public void loadDataCompleted(boolean error) {
        // When only the root is visible, the row count is 1, so row 0 is selected. Otherwise row
        // 1, the first top-level group, is selected. leftClick is then run as if the user had
        // clicked that row.
        if(tree.getTreePanel().getRowCount() == 1){ // root je jedini prikazani node.
            tree.getTreePanel().setSelectedIndex(0);
        }else{ // prikazuje se i prvo dete node.
            tree.getTreePanel().setSelectedIndex(1);
        }
        leftClick(tree.getTreePanel().getSelectedNode());
    }

}
