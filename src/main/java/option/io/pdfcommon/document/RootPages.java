/*
 * Builds one node of the PDF page tree and marks it with Type Pages when constructed. addPage and
 * addRootPages register the child with the shared body, link the child back to this node and
 * append it to an ordered kids list. updateDict then turns that list into the Kids array, a Count
 * of leaf pages and, for non-root nodes, a Parent reference, so it belongs after all children are
 * added.
 */
package option.io.pdfcommon.document;

import java.util.Vector;

import option.io.pdfcommon.object.DictObj;
import option.io.pdfcommon.object.PdfArray;

/**
 * Page Tree node
 */
public class RootPages extends DictObj {

    private Vector kidsList = new Vector();
    private RootPages parent = null;
    
    public RootPages(Body body) {
        super(body);
        dict.put( TYPE, PAGES );
    }

    private void setParent(RootPages rootPages) {
        parent = rootPages;
    }
    
    public void addRootPages(RootPages rootPages) {
        body.add(rootPages);
        rootPages.setParent(this);
        kidsList.addElement(rootPages);
    }

    public void addPage(Page page) {
        body.add(page);
        page.setParent(this);
        kidsList.addElement(page);
    }

    /**
     * Counts leaf pages recursively, so a node with two pages and a child node holding three pages
     * gives 5.
     */
    private int getCount() {
        Object o;
        int count = 0;
        for(int i=0;i<kidsList.size();i++){
            o = kidsList.elementAt(i);
            if( o instanceof RootPages ) {
                count+= ((RootPages)o).getCount();
            } else
            if( o instanceof Page ) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void updateDict() {
        Object o;
        
        dict.put(COUNT,new Integer( getCount() ));
        // Only nodes added through addRootPages get a parent, so the root omits Parent.
        if( parent!=null ) {
            dict.put( PARENT, parent.getReference());
        }

        PdfArray array = new PdfArray();
        for(int i=0;i<kidsList.size();i++){
            o = kidsList.elementAt(i);
            if( o instanceof RootPages ) {
                array.addElement( ((RootPages)o).getReference() );
            } else
            if( o instanceof Page ) {
                array.addElement( ((Page)o).getReference() );
            }
        }
        dict.put(KIDS,array.toString());
    }

}
