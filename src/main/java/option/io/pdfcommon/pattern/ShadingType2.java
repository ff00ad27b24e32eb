/*
 * Builds axial (type 2) shading dictionaries, and through the protected constructor serves
 * subclasses with other type numbers. Callers fill in arrays and a function through the setters,
 * and updateDict writes them after the base entries. getDefaultShadingType2 parses an
 * underscore-separated name into two RGB colours, an axis and a cyclic flag, and reuses a Shading
 * already registered under that name.
 */
package option.io.pdfcommon.pattern;

import java.util.StringTokenizer;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.function.Function;
import option.io.pdfcommon.function.FunctionType2;
import option.io.pdfcommon.function.FunctionType3;
import option.io.pdfcommon.object.DefinedName;

public class ShadingType2 extends Shading implements Pattern
{
	public static String SHADING_TYPE_2 = "TYPE2_";
	private float[] mDomain;
	private float[] mCoords;
	private boolean[] mExtend;
	private Function mFunc;

	/**
	 * Constructor.
	 * @param body Body
	 * @param name String
	 */
	public ShadingType2( Body body, String name )
	{
		this( body, 2, name );
	}

	/**
	 * Constructor.
	 * @param body Body
	 * @param shadingType int
	 * @param name String
	 */
	protected ShadingType2( Body body, int shadingType, String name )
	{
		// The base constructor also registers this object with body, so ShadingType3 reuses all
		// the array and function handling here with type 3.
		super( body, shadingType, name );
	}

	/**
	 * 文字列からタイプ2を判定する。
	 * @param str String
	 * @return boolean
	 */
	public static boolean isType2( String str )
	{
		// Matches only when the prefix is at index 0, so a null string or "X_TYPE2_" yields false.
		if( str != null && str.indexOf( SHADING_TYPE_2 )==0 )
		{
			return true;
		}
		return false;
	}

	/**
	 * ドメイン配列を指定する。
	 * @param domain float[]
	 */
	public void setDomain( float[] domain )
	{
		mDomain = domain;
	}

	/**
	 * 座標系配列を指定する。
	 * @param coords float[]
	 */
	public void setCoords( float[] coords )
	{
		mCoords = coords;
	}

	/**
	 * extendを指定する。
	 * @param extend boolean[]
	 */
	public void setExtend( boolean[] extend )
	{
		mExtend = extend;
	}

	/**
	 * functionを指定する。
	 * @param func Function
	 */
	public void setFunction( Function func )
	{
		mFunc = func;
	}

	/**
	 * Dictを更新する。
	 */
	@Override
	public void updateDict()
	{
		super.updateDict();

		// Passing true keeps the brackets even for one element, so that case is written as "[0.5]"
		// rather than "0.5"; a null or empty array gives null and the key is left out.
		String s = toArrayString( mDomain, true );
		if( s != null )
		{
			dict.put( DOMAIN, s );
		}
		s = toArrayString( mCoords, true );
		if( s != null )
		{
			dict.put( COORDS, s );
		}
		s = toArrayString( mExtend, true );
		if( s != null )
		{
			dict.put( EXTEND, s );
		}
		if( mFunc != null )
		{
			dict.put( FUNCTION, mFunc.getReference() );
		}
	}

	public static Shading getDefaultShadingType2_( Body body, String name )
	{
		
		return getDefaultShadingType2( body, name );
	}

	/**
	 * デフォルトのシェーディングタイプ2を取得する。
	 * @param body Body
	 * @param name String
	 * @return Shading
	 */
	public static Shading getDefaultShadingType2( Body body, String name )
	{
		//すでに登録されているか
		Pattern p = body.search( name );
		// An entry registered under this name that is not a Shading is ignored, and a new shading
		// is created.
		if( p != null && p instanceof Shading )
		{
			return (Shading)p;
		}

		//要素に分解
		StringTokenizer st = new StringTokenizer( name, "_" );
		// The name layout is prefix_rgb_axis_cycle; the first token is skipped unchecked, and any
		// missing later token stays null.
		String rgb = null;
		String axis = null;
		String cycle = null;

		if( st.hasMoreElements() )
		{
			st.nextToken();
		}
		if( st.hasMoreElements() )
		{
			rgb = st.nextToken();
		}
		if( st.hasMoreElements() )
		{
			axis = st.nextToken();
		}
		if( st.hasMoreElements() )
		{
			cycle = st.nextToken();
		}

		//RGBのカラーコード
		float r1=0, g1=0, b1=0, r2=0, g2=0, b2=0;
		try
		{
			// Six three-digit decimal fields, start colour then end colour, each divided by 255;
			// "255000000000000255" gives red (1,0,0) to blue (0,0,1).
			r1 = Float.parseFloat( rgb.substring( 0, 3 ) ) / 255f;
			g1 = Float.parseFloat( rgb.substring( 3, 6 ) ) / 255f;
			b1 = Float.parseFloat( rgb.substring( 6, 9 ) ) / 255f;
			r2 = Float.parseFloat( rgb.substring( 9, 12 ) ) / 255f;
			g2 = Float.parseFloat( rgb.substring( 12, 15 ) ) / 255f;
			b2 = Float.parseFloat( rgb.substring( 15, 18 ) ) / 255f;
		}
		catch( Exception e )
		{
			// A null, short or non-numeric rgb token is printed, and the components not yet parsed
			// stay 0.
			e.printStackTrace();
		}

		//軸座標
		float x1=0, y1=0, x2=1, y2=0;
		// "x1:y1:x2:y2" is read in order, so "0:0:0:1" gives a vertical axis; missing fields keep
		// the default (0,0) to (1,0).
		if( axis != null )
		{
			StringTokenizer st2 = new StringTokenizer( axis, ":" );
			if( st2.hasMoreElements() )
			{
				x1 = Float.valueOf( st2.nextToken() );
			}
			if( st2.hasMoreElements() )
			{
				y1 = Float.valueOf( st2.nextToken() );
			}
			if( st2.hasMoreElements() )
			{
				x2 = Float.valueOf( st2.nextToken() );
			}
			if( st2.hasMoreElements() )
			{
				y2 = Float.valueOf( st2.nextToken() );
			}
		}

		//サイクリックの指定
		boolean cyclic = false;
		if( cycle != null )
		{
			// Any positive integer selects the mirrored gradient; a non-numeric token throws.
			cyclic = Integer.parseInt( cycle ) > 0;
		}

		//Shading type2に、2色グラデーションを設定
		ShadingType2 sh = null;
		if( cyclic == false )
		{
			float[] domain = { 0, 1 };

			sh = new ShadingType2( body, name );
			FunctionType2 f2 = new FunctionType2( body );
			f2.setDomain( domain );
			f2.setC0( new float[]{ r1, g1, b1 } );
			f2.setC1( new float[]{ r2, g2, b2 } );
			f2.setN( 1.0f );
			sh.setFunction( f2 );
		}
		else
		{
			float[] domain = { 0, 1 };

			//タイプ2の組み合わせでサイクリックを表現する
			sh = new ShadingType2( body, name );
			FunctionType3 func = new FunctionType3( body );
			func.setDomain( domain );
			// The split at 0.5 with Encode {1,0,1,0} runs each half backwards into its
			// sub-function: t=0 gives the start colour, t=0.5 the end colour, and t=1 the start
			// colour again.
			func.setBounds( new float[]{ 0.5f } );
			func.setEncode( new float[]{ 1f, 0f, 1f, 0f } );
			//Function 1
			FunctionType2 f1 = new FunctionType2( body );
			f1.setDomain( domain );
			f1.setC0( new float[]{ r2, g2, b2 } );
			f1.setC1( new float[]{ r1, g1, b1 } );
			f1.setN( 1.0f );
			func.addFunction( f1 );
			//Function 2
			FunctionType2 f2 = new FunctionType2( body );
			f2.setDomain( domain );
			f2.setC0( new float[]{ r1, g1, b1 } );
			f2.setC1( new float[]{ r2, g2, b2 } );
			f2.setN( 1.0f );
			func.addFunction( f2 );
			//設定
			sh.setFunction( func );
		}

		//シェーディングオブジェクトの完成
		sh.setCoords( new float[]{ x1, y1, x2, y2 } );
		// Both flags carry the end colours past the axis ends.
		sh.setExtend( new boolean[]{ true, true } );
		sh.setColorSpace( DefinedName.DEVICERGB );
		return sh;
	}
}
