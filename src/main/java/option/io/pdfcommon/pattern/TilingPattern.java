/*
 * Builds a coloured tiling pattern: a Contents stream whose drawing forms one cell, with a
 * dictionary that holds the tiling entries and a reference to its own Resources. The constructor
 * registers both with body, and callers then set the steps and draw, as getStarPattern does.
 * Equality rests on the class and the name.
 */
package option.io.pdfcommon.pattern;

import java.awt.Color;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.document.Resources;
import option.io.pdfcommon.io.PdfStream;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.path.DashPattern;
import option.io.pdfcommon.util.PdfRect;

/**
 * タイリングパターンオブジェクトのクラス。
 */
public class TilingPattern extends Contents implements Pattern
{
	/** タイリングパターンのパターン名文字列 */
	public static String PATTERN_STAR = "Pt101d";
// --------------------------------------------------------------------------------------------------- 変数
	private PdfName mName;

	/**
	 * コンストラクター。
	 * @param body Body
	 * @param mediabox PdfRect
	 * @param name String
	 */
	public TilingPattern( Body body, PdfRect mediabox, String name )
	{
		mBody = body;
		this.mediabox = mediabox;
		stream = new PdfStream();
		mPrintStream = stream.getPrintStream();
		//リソースオブジェクト
		resources = new Resources( body );
		body.add( this );
		body.add( resources );
		//パターンディクショナリ
		dict.put( TYPE, PATTERN );
		// In PDF terms these values mean a tiling pattern, coloured by its own cell, with constant
		// spacing.
		dict.put( PATTERNTYPE, new Integer( 1 ) );
		dict.put( PAINTTYPE, new Integer( 1 ) );
		dict.put( TILINGTYPE, new Integer( 1 ) );
		dict.put( BBOX, mediabox );
		dict.put( RESOURCES, resources.getReference() );
		setName( name );
	}

	/**
	 * xStepを設定する。
	 * 横方向に繰り返される間隔を指定する。
	 * @param xStep int
	 */
	public void setXStep( int xStep )
	{
		// The constructor writes no step entries, so callers must set both.
		dict.put( XSTEP, new Integer( xStep ) );
	}

	/**
	 * yStepを設定する。
	 * 縦方向に繰り返される間隔を指定する。
	 * @param yStep int
	 */
	public void setYStep( int yStep )
	{
		dict.put( YSTEP, new Integer( yStep ) );
	}

	/**
	 * パターンの名前を設定する。
	 * @param name String
	 */
	public void setName( String name )
	{
		mName = new PdfName( name );
	}

	/**
	 * パターンの名前を取得する。
	 * @return PdfName
	 */
	@Override
	public PdfName getName()
	{
		return mName;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( this == obj )
		{
			return true;
		}
		if( obj == null || getClass() != obj.getClass() )
		{
			return false;
		}
		Pattern pattern = (Pattern)obj;
		// The name must not change while the object is held in a hash set.
		return getName().equals( pattern.getName() );
	}

	@Override
	public int hashCode()
	{
		return getName().hashCode();
	}
// --------------------------------------------------------------------------------------------------- メソッド
	/**
	 * 星型のパターンオブジェクトを取得する。
	 * @param body Body
	 * @return Pattern
	 */
	public static Pattern getStarPattern( Body body )
	{
		//すでに登録されているか
		Pattern pt = body.search( PATTERN_STAR );
		// Any Pattern found under this name is returned, even if it is not a TilingPattern.
		if( pt != null )
		{
			return pt;
		}
		//存在しなければ新規
		TilingPattern p = new TilingPattern( body, new PdfRect( 0, 0, 60, 60 ), PATTERN_STAR );
		// The steps equal the 60x60 cell, so the tiles meet without gap or overlap.
		p.setXStep( 60 );
		p.setYStep( 60 );

		// Each array is six points, closed by repeating the first; s1, s2 and s3 are s0 shifted by
		// (30,30), (0,30) and (30,0), filling the cell's quarters.
		float[] s0 = { 15, 27, 7.947f, 5.292f, 26.413f, 18.708f, 3.587f, 18.708f, 22.053f, 5.292f, 15, 27 };
		float[] s1 = { 45, 57, 37.947f, 35.292f, 56.413f, 48.708f, 33.587f, 48.708f, 52.053f, 35.292f, 45, 57 };
		float[] s2 = { 15, 57, 7.947f, 35.292f, 26.413f, 48.708f, 3.587f, 48.708f, 22.053f, 35.292f, 15, 57 };
		float[] s3 = { 45, 27, 37.947f, 5.292f, 56.413f, 18.708f, 33.587f, 18.708f, 52.053f, 5.292f, 45, 27 };

		DashPattern l = new DashPattern();
		// The diagonal quarters share a grey (200 for s0 and s1, 100 for s2 and s3), giving a
		// two-shade checkerboard.
		p.writePolygon( s0, l, new Color( 200, 200, 200 ), true );
		p.writePolygon( s1, l, new Color( 200, 200, 200 ), true );
		p.writePolygon( s2, l, new Color( 100, 100, 100 ), true );
		p.writePolygon( s3, l, new Color( 100, 100, 100 ), true );
		return p;
	}
}
