/*
 * Collects PathPolygon objects and writes them in one call as a group, either with plain style or
 * filled with a named pattern or shading. setPattern and setShading share one name field plus a
 * flag that chooses between them, so the later call wins.
 */
package option.io.pdfcommon.path;

import java.util.Vector;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Group of polygons
//--------------------------------------------------------------------
public class PathGroupPolygon implements Path{

	// pattern or shading name
	protected String mPattern;
	
	// mPattern names a shading
	protected boolean mIsShading;


	// polygons
	protected Vector mPolys = new Vector();

	//--------------------------------------------------------------------
	//	interface Path; style is taken from the last polygon
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		int sz = mPolys.size();
		
		// An empty group writes nothing and reports false.
		if(sz==0) return false;
		
		float[][] points = new float[sz][];
		PathPolygon p = null;
		
		for(int i=0;i<points.length;i++){
			p = (PathPolygon)mPolys.elementAt(i);
			points[i] = p.mPoints;
		}
		
		if(mPattern==null){
			// The line style, color and fill flag of only the last polygon apply to the whole
			// group, since p holds the last element after the loop.
			con.writeGroupPolygon(points,p.mLineStyle,p.mColor,p.mFill);
		}else if(mIsShading){
			con.writeShadingGroupPolygon(points,mPattern);
		}else{
			con.writePatternedGroupPolygon(points,mPattern);
		}
		
		return true;
	}

	protected void finalize() throws Throwable{
		mPolys.removeAllElements();
		mPolys = null;
		super.finalize();
	}

	//--------------------------------------------------------------------
	//	Adds a polygon
	//	@param p polygon
	//--------------------------------------------------------------------
	public void addPolygon(PathPolygon p){
		mPolys.addElement(p);
	}

	public void setPattern(String name){
		mPattern = name;
		mIsShading = false;
	}

	public void setShading(String name){
		mPattern = name;
		mIsShading = true;
	}
}
