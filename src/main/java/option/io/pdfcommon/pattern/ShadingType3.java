/*
 * Builds a radial (type 3) shading by reusing ShadingType2's fields and dictionary output with
 * type number 3. getDefaultShadingType3 assembles a fixed CMYK gradient from two stitched
 * sub-functions.
 */
package option.io.pdfcommon.pattern;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.function.FunctionType2;
import option.io.pdfcommon.function.FunctionType3;
import option.io.pdfcommon.object.DefinedName;

public class ShadingType3 extends ShadingType2
{
	public static String SHADING_TYPE_3 = "Sh301d";

	/**
	 * Constructor.
	 * @param body Body
	 * @param name String
	 */
	public ShadingType3( Body body, String name )
	{
		super( body, 3, name );
	}
// --------------------------------------------------------------------------------------------------- メソッド
	/**
	 * デフォルトのシェーディングタイプ3を取得する。
	 * @param body Body
	 * @return Shading
	 */
	public static Shading getDefaultShadingType3( Body body )
	{
		float[] domain = { 0, 1 };

		// Unlike getDefaultShadingType2, body is not searched first, so each call registers a new
		// shading under the same fixed name.
		ShadingType3 sh = new ShadingType3( body, SHADING_TYPE_3 );
		FunctionType3 f3 = new FunctionType3( body );
		//Function 1
		FunctionType2 f1 = new FunctionType2( body );
		f1.setDomain( domain );
		f1.setC0( new float[]{ 0.929f, 0.35699f, 1, 0.298f } );
		f1.setC1( new float[]{ 0.631f, 0.278f, 1, 0.027f } );
		f1.setN( 1.048f );
		f3.addFunction( f1 );
		//Function 2
		FunctionType2 f2 = new FunctionType2( body );
		f2.setDomain( domain );
		f2.setC0( new float[]{ 0.929f, 0.357f, 1, 0.298f } );
		f2.setC1( new float[]{ 0.941f, 0.400f, 1, 0.102f } );
		f2.setN( 1.374f );
		f3.addFunction( f2 );

		f3.setDomain( domain );
		f3.setBounds( new float[]{ 0.708f } );
		// At the split at 0.708, the first segment runs backwards into f1 (Encode 1 0) and the
		// second runs forwards into f2 (0 1).
		f3.setEncode( new float[]{ 1f, 0f, 0f, 1f } );
		//シェーディングオブジェクトの完成
		sh.setFunction( f3 );
		//Coords, Extend
		sh.setCoords( new float[]{ 0, 0, 0.096f, 0, 0, 1f } );
		sh.setExtend( new boolean[]{ true, true } );
		//色空間
		sh.setColorSpace( DefinedName.DEVICECMYK );
		return sh;
	}
}
