package option.io.pdfcommon.pattern;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.object.DictObj;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

/**
 * シェーディングパターンのクラス。
 */
public class Shading extends DictObj
{
	private int mShadingType;
	private PdfName mColorSpace;
	private PdfRect mBBox;
	private boolean mAntiAlias;
	private PdfName mName;

	/**
	 * コンストラクター。
	 * @param body Body
	 * @param shadingType int
	 * @param name String
	 */
	public Shading( Body body, int shadingType, String name )
	{
		super( body );
		// The object registers itself with the body before any field is set, so a subclass
		// constructor runs after registration.
		body.add( this );
		setShadingType( shadingType );
		setName( name );
	}

	/**
	 * ShadingTypeは以下の整数値で定義する。
     * &nbsp;1 : 滑らかな色の遷移(function based)<br>
     * &nbsp;2 : スポークラインによる緞帳状遷移(axial)<br>
     * &nbsp;3 : 放射状遷移(radial)<br>
     * &nbsp;4 : 自由曲線からなる頂点別色の変化(free-form Gouraud triangle)<br>
     * &nbsp;5 : 行に配置された自由曲線からなる色の変化(lattice-form Gouraud triangle)<br>
     * &nbsp;6 : 制御曲線からなる色の変化(Coons patch mesh)<br>
     * &nbsp;7 : テンソル積からなる色の変化(tensor-product patch mesh)
	 * @param shadingType int
	 */
	public void setShadingType( int shadingType )
	{
		mShadingType = shadingType;
	}

	/**
	 * 色空間を指定する。
	 * @param colorSpace PdfName
	 */
	public void setColorSpace( PdfName colorSpace )
	{
		mColorSpace = colorSpace;
	}

	/**
	 * BBoxをPdfRectで設定する。
	 * @param bbox PdfRect
	 */
	public void setBBox( PdfRect bbox )
	{
		mBBox = bbox;
	}

	/**
	 * 名前文字列。
	 * @param name String
	 */
	public void setName( String name )
	{
		mName = new PdfName( name );
	}

	/**
	 * 名前を取得する。
	 * @return PdfName
	 */
	public PdfName getName()
	{
		return mName;
	}

	/**
	 * Dictを更新する。
	 * 最初に既存の内容をクリアする。
	 */
	@Override
	public void updateDict()
	{
		// Clearing first means a key whose field became null or false since the last call is
		// dropped rather than left stale.
		dict.clear();
		dict.put( SHADINGTYPE, mShadingType );
		if( mColorSpace != null )
		{
			dict.put( COLORSPACE, mColorSpace );
		}
		if( mBBox != null )
		{
			dict.put( BBOX, mBBox );
		}
		// AntiAlias is written only when true; false is the PDF default, so omitting it keeps the
		// dictionary shorter.
		if( mAntiAlias )
		{
			dict.put( ANTIALIAS, Boolean.TRUE );
		}
	}

	/**
	 * float配列をPDF配列文字列に変換して取得する。
	 * @param array float[]
	 * @param square boolean
	 * @return String
	 */
	protected String toArrayString( float[] array, boolean square )
	{
		// Null or empty input yields null, which callers treat as "omit this key" rather than
		// writing an empty array.
		if( array != null && array.length >= 1 )
		{
			// With square false a single value is written bare, e.g. {0.5f} gives "0.5"; with
			// square true it gives "[0.5]".
			if( array.length==1 && square==false )
			{
				return String.valueOf( array[0] );
			}
			StringBuffer sb = new StringBuffer( "[" );
			sb.append( array[0] );
			for( int i=1; i<array.length; i++ )
			{
				sb.append( " " );
				sb.append( array[i] );
			}
			sb.append( "]" );
			return sb.toString();
		}
		return null;
	}

	/**
	 * boolean配列をPDF配列文字列に変換して取得する。
	 * @param array boolean[]
	 * @param square boolean
	 * @return String
	 */
	protected String toArrayString( boolean[] array, boolean square )
	{
		// Same rules as the float overload: {true, false} with square true gives "[true false]".
		if( array != null && array.length >= 1 )
		{
			if( array.length==1 && square==false )
			{
				return String.valueOf( array[0] );
			}
			StringBuffer sb = new StringBuffer( "[" );
			sb.append( array[0] );
			for( int i=1; i<array.length; i++ )
			{
				sb.append( " " );
				sb.append( array[i] );
			}
			sb.append( "]" );
			return sb.toString();
		}
		return null;
	}
}
