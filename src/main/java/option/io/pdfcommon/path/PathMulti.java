package option.io.pdfcommon.path;

import java.awt.Color;

import jp.kitec.lib.util.RefList;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Path built from several elements
//--------------------------------------------------------------------
public class PathMulti implements Path{

	// draw flags
	private int mDrawFlag = 0;
	
	// winding rule; 8192 is the default
	private int mWindingRule = 8192;

	// fill color
	private Color mFillColor;

	// stroke color
	private Color mStrokeColor;

	// line style
	private LineStyle mLineStyle;

	// path elements
	private RefList mPath = new RefList();
	
	// shading name
	protected String mPattern;
	
	// stroke flag
	public static final int IS_DRAW_PATH = 0x0001;
	
	// fill flag
	public static final int IS_FILL_PATH = 0x0002;
	
	// shading flag
	public static final int IS_SHADE_PATH = 0x0004;
	
	//--------------------------------------------------------------------
	//	Adds draw flags
	//	@param drawFlag flags
	//--------------------------------------------------------------------
	public void addDrawFlag(int drawFlag){
		// Flags only accumulate; no method clears one.
		mDrawFlag |= drawFlag;
	}
	
	//--------------------------------------------------------------------
	//	Sets the winding rule
	//	@param win winding rule
	//--------------------------------------------------------------------
	public void setWindingRule(int win){
		// Only 8192 makes fillPath and fillAndStorokePath receive true. Any other value gives
		// false.
		mWindingRule = win;
	}
	
	//--------------------------------------------------------------------
	//	Sets the stroke color
	//	@param strokeColor stroke color
	//--------------------------------------------------------------------
	public void setStrokeColor(Color strokeColor){
		mStrokeColor = strokeColor;
	}
	
	//--------------------------------------------------------------------
	//	Sets the fill color
	//	@param fillColor fill color
	//--------------------------------------------------------------------
	public void setFillColor(Color fillColor){
		mFillColor = fillColor;
	}

	//--------------------------------------------------------------------
	//	Sets the line style
	//	@param ltype line style
	//--------------------------------------------------------------------
	public void setLineStyle(LineStyle ltype){
		mLineStyle = ltype;
	}
	
	//--------------------------------------------------------------------
	//	Adds a path element
	//	@param p path element
	//--------------------------------------------------------------------
	public void addPath(Path p){
		mPath.addElement(p);
	}
	
	//--------------------------------------------------------------------
	//	Writes the elements, then shades, strokes and/or fills them
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Coordinates are reset before anything is written.
		con.setDefaultCoor();
		
		// shading: clip to the path and shade it
		if((mDrawFlag&IS_SHADE_PATH)>0&&mPattern!=null)
		{
			// Shading needs both the flag and a name from setShading. The elements are written
			// here once to build the clip.
			if(con.getState()!=Contents.STATE_GRAPH){
				con.saveState(Contents.STATE_GRAPH);
			}
	
			for(int i=0;i<mPath.size();i++){
	
				Path p = (Path)mPath.elementAt(i);
		
				p.draw(con);
			}
	
			con.clipPath();
			con.registerShading(mPattern);
			con.shading(mPattern);
			con.setStrokeColor(Color.red);
	
			// Without the stroke flag, shading ends the draw. With it, the code below runs and
			// writes the elements again.
			con.saveState(Contents.STATE_NONE);
			
			if((mDrawFlag&IS_DRAW_PATH)>0){
				
			}else{
				return true;
			}
		}
		
		// fill color
		if((mDrawFlag&IS_FILL_PATH)>0)
		{
			if(con.getState()==Contents.STATE_GRAPH)
			{
				// The fill color is set only when it differs from the one Contents holds, so the
				// same operator is not repeated.
				if(con.getFillColor()==null||!con.getFillColor().equals(mFillColor))
					con.setFillColor(mFillColor);
			}
			else
			{
				// Outside the graph state, that state is entered first and the color is always set.
				con.saveState(Contents.STATE_GRAPH);
				con.setFillColor(mFillColor);
			}
		}

		// stroke color and line style
		if((mDrawFlag&IS_DRAW_PATH)>0)
		{
			if(con.getState()==Contents.STATE_GRAPH)
			{
				if(con.getStrokeColor()==null||!con.getStrokeColor().equals(mStrokeColor))
					con.setStrokeColor(mStrokeColor);
				// The line style is set only when it differs, as with the stroke color above.
				if(con.getLStyle()==null||!con.getLStyle().equals(mLineStyle))
					con.setLStyle(mLineStyle);
			}
			else
			{
				con.saveState(Contents.STATE_GRAPH);
				con.setStrokeColor(mStrokeColor);
				con.setLStyle(mLineStyle);
			}
		}
		
		for(int i=0;i<mPath.size();i++){

			Path p = (Path)mPath.elementAt(i);
	
			p.draw(con);
		}
		
		// With both flags, fill and stroke happen in one operation. With no flag the elements are
		// written but not painted.
		if((mDrawFlag&IS_DRAW_PATH)>0&&(mDrawFlag&IS_FILL_PATH)>0){
			con.fillAndStorokePath(mWindingRule==8192);
		}else  if((mDrawFlag&IS_DRAW_PATH)>0){
			con.strokePath();
		}else if((mDrawFlag&IS_FILL_PATH)>0){
			con.fillPath(mWindingRule==8192);
		}
		
		// STATE_NONE is set at the end of every draw, and true is always returned.
		con.saveState(Contents.STATE_NONE);
		
		return true;
	}

	/**
	 * Patterns are ignored; only setShading sets mPattern.
	 */
	public void setPattern(String name){}
	
	public void setShading(String name){
		this.mPattern = name;
	}
}
