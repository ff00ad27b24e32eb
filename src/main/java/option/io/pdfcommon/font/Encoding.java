/*
 * Describes a PDF font encoding in one of two forms: a single predefined CMap name, or an Encoding
 * dictionary built from glyph procedures (CharProcs) with a Differences array and a Widths array.
 * Every constructor picks the form and calls init. When no name was given, init falls back to the
 * MS932 mapping; in the dictionary form it also rebuilds Differences, Widths and the CharProcs
 * dictionary from the charProcList table. setCharProc(CharProc, char) only fills that table, so
 * init must run again after it and before getEncodingDict, getWidths or getCharProcs are read.
 */
package option.io.pdfcommon.font;

import java.util.Hashtable;

import option.io.pdfcommon.document.PdfDocument;
import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;

public class Encoding implements DefinedName {

	/**
	 * Predefined CMap names; the H and V suffixes select horizontal and vertical writing.
	 */
	static public final PdfName NAME_83PV_RKSJ_H = new PdfName("83pv-RKSJ-H");
	static public final PdfName NAME_90MS_RKSJ_H = new PdfName("90ms-RKSJ-H");
	static public final PdfName NAME_90MS_RKSJ_V = new PdfName("90ms-RKSJ-V");
	static public final PdfName NAME_90MSP_RKSJ_H = new PdfName("90msp-RKSJ-H");
	static public final PdfName NAME_90MSP_RKSJ_V = new PdfName("90msp-RKSJ-V");
	static public final PdfName NAME_90PV_RKSJ_H = new PdfName("90pv-RKSJ-H");
	static public final PdfName NAME_ADD_RKSJ_H = new PdfName("Add-RKSJ-H");
	static public final PdfName NAME_ADD_RKSJ_V = new PdfName("Add-RKSJ-V");
	static public final PdfName NAME_EUC_H = new PdfName("EUC-H");
	static public final PdfName NAME_EUC_V = new PdfName("EUC-V");
	static public final PdfName NAME_EXT_RKSJ_H = new PdfName("Ext-RKSJ-H");
	static public final PdfName NAME_EXT_RKSJ_V = new PdfName("Ext-RKSJ-V");

	static public final PdfName NAME_H = new PdfName("H");
	static public final PdfName NAME_V = new PdfName("V");

	static public final PdfName NAME_IDENTITY_H = new PdfName("Identity-H");
	static public final PdfName NAME_IDENTITY_V = new PdfName("Identity-V");
	static public final PdfName NAME_UNIJIS_UCS2_H = new PdfName("UniJIS-UCS2-H");
	static public final PdfName NAME_UNIJIS_UCS2_V = new PdfName("UniJIS-UCS2-V");
	static public final PdfName NAME_UNIJIS_UCS2_HW_H = new PdfName("UniJIS-UCS2-HW-H");
	static public final PdfName NAME_UNIJIS_UCS2_HW_V = new PdfName("UniJIS-UCS2-HW-V");

	/**
	 * CIDSystemInfo values handed out through enStr2CIDInfo; each charset key there is paired with
	 * the same key's CMap name in enStr2PdfName.
	 */
	static public final CIDSystemInfo CIDINFO_0 = new CIDSystemInfo("Adobe", "Identity", 0);
	static public final CIDSystemInfo CIDINFO_1 = new CIDSystemInfo("Adobe", "Japan1", 1);
	static public final CIDSystemInfo CIDINFO_2 = new CIDSystemInfo("Adobe", "Japan1", 2);

	/**
	 * The valid range is 1 to 2; the constructor and setEncoingType turn anything else into
	 * ENCODING_NAME_TYPE.
	 */
	static public final int ENCODING_NAME_TYPE = 1;
	static public final int ENCODING_DICTIONARY_TYPE = 2;

	protected int encoingDataType = ENCODING_NAME_TYPE; // 標準の場合
	protected int encoding = 0;
	protected String encodingStr = null;

	protected CIDSystemInfo mCIDSystemInfo = null;
	protected PdfName encodingPdfName = null;
	protected PdfDictionary encodingDict;

	protected static final PdfName DIFFERENCES = new PdfName("Differences");
	protected static final PdfName ENCODING = new PdfName("Encoding");
	
	public static final String DEFAULT_ENCODING_STR = "MS932";
	/**
	 * Indexed by a single-byte character code from 0 to 255; a null slot means no glyph at that
	 * code.
	 */
	protected CharProc charProcList[] = new CharProc[256];
	protected PdfDictionary charProcs = new PdfDictionary();
	/**
	 * Starts inverted (255 above 0), so the rebuild loop in init runs zero times until
	 * setCharProc(CharProc, char) narrows the range.
	 */
	protected int firstChar = charProcList.length - 1;
	protected int lastChar = 0;
	protected PdfDocument document;

	/**
	 * Filled only by init in the dictionary form, with one entry per code from firstChar to
	 * lastChar.
	 */
	protected PdfArray widths = new PdfArray();

	protected PdfArray differences = new PdfArray();
	
	
	
	/**
	 * Keys are Java charset names. The String constructor replaces any name absent here with
	 * DEFAULT_ENCODING_STR, so its lookups in both tables always find an entry.
	 */
	protected static Hashtable enStr2PdfName = new Hashtable();
	protected static Hashtable enStr2CIDInfo;
	static {
		enStr2PdfName.put("MS932",Encoding.NAME_90MS_RKSJ_H);
		enStr2PdfName.put("EUC_JP",Encoding.NAME_EUC_H);
		enStr2PdfName.put("SJIS",Encoding.NAME_ADD_RKSJ_H);
		enStr2PdfName.put("UnicodeBigUnmarked",Encoding.NAME_IDENTITY_H);
		
		enStr2CIDInfo = new Hashtable();
		enStr2CIDInfo.put("MS932",Encoding.CIDINFO_2);
		enStr2CIDInfo.put("EUC_JP",Encoding.CIDINFO_1);
		enStr2CIDInfo.put("SJIS",Encoding.CIDINFO_1);
		enStr2CIDInfo.put("UnicodeBigUnmarked",Encoding.CIDINFO_0);
	}
	
	
	
	/**
	 * <p>
	 * コンストラクタです。「encodingType」を元に「encoingDataType」を設定し、初期化します。「ENCODING_NAME_TYPE」は、「/エンコーディング名」です。「ENCODING_DICTIONARY_TYPE」は、「Encoding Dictionary」です。
	 * </p>
	 * 
	 * @param document
	 *            PdfDocument
	 * @param encodingType
	 *            int
	 */
	public Encoding(PdfDocument document, int encodingType) {
		this.document = document;
		// Clamps out-of-range types, e.g. 0 or 3, to ENCODING_NAME_TYPE.
		if (encodingType > ENCODING_DICTIONARY_TYPE || encodingType < ENCODING_NAME_TYPE) {
			encodingType = ENCODING_NAME_TYPE;
		}
		encoingDataType = encodingType;
		init();
	}

	/**
	 * <p>
	 * コンストラクタです。「encoingDataType」は、「ENCODING_NAME_TYPE」のみがサポートされます。
	 * </p>
	 * 
	 * @param document
	 *            PdfDocument
	 * 
	 */
	public Encoding(PdfDocument document) {
		// This constructor leaves encodingPdfName null, so init supplies the MS932 name and CID
		// info.
		this.document = document;
		encoingDataType = ENCODING_NAME_TYPE;
		init();
	}

	public Encoding(String encodingStr) {
		encoingDataType = ENCODING_NAME_TYPE;
		// An unknown charset name falls back to MS932, which gives 90ms-RKSJ-H together with
		// CIDINFO_2.
		if(  enStr2PdfName.get(encodingStr)==null ) encodingStr = DEFAULT_ENCODING_STR;
		this.encodingStr = encodingStr;
		encodingPdfName = (PdfName)enStr2PdfName.get(encodingStr);
		mCIDSystemInfo = (CIDSystemInfo)enStr2CIDInfo.get(encodingStr);
		init();
	}

	public Encoding(PdfName encodingName) {
		encoingDataType = ENCODING_NAME_TYPE;
		// With a non-null name, init changes nothing, so encodingStr and mCIDSystemInfo stay null
		// unless set later. document also stays null here, and setCharProc dereferences it, so use
		// a PdfDocument constructor when glyph procedures are needed.
		encodingPdfName = encodingName;
		init();
	}
	public Encoding(PdfDocument document, PdfName encodingName) {
		this.document = document;
		encoingDataType = ENCODING_NAME_TYPE;
		encodingPdfName = encodingName;
		init();
	}

	public void setDifferences(PdfArray differences) {
		// Ignored in the name form. In the dictionary form, getEncodingDict later overwrites this
		// entry with the internal differences array.
		if (encoingDataType == ENCODING_DICTIONARY_TYPE) {
			encodingDict.put(DIFFERENCES, differences);
		}
	}

	public void setCharProc(CharProc charProc) {
		// The CharProc becomes a body object and its reference goes into charProcs. Its name is
		// appended to differences without a leading code, and a later init in the dictionary form
		// clears that array.
		document.getBody().add(charProc);
		differences.addElement(charProc.getName());
		charProcs.put(charProc.getName(), charProc.getReference());
	}

	public void setCharProc(CharProc charProc, char code) {
		document.getBody().add(charProc);
		// The code is the first byte of the character encoded with the platform default charset,
		// taken unsigned from 0 to 255; for example, 'A' gives 65.
		int codeValue = String.valueOf(code).getBytes()[0] & 0xFF;
		charProcList[codeValue] = charProc;
		// Widens the firstChar to lastChar range that init walks.
		if (codeValue < firstChar)
			firstChar = codeValue;
		if (codeValue > lastChar)
			lastChar = codeValue;
	}

	public PdfDictionary getCharProcs() {
		return charProcs;
	}

	public PdfArray getWidths() {
		return widths;
	}

	public int getFirstChar() {
		return firstChar;
	}

	public int getLastChar() {
		return lastChar;
	}

	/**
	 * init
	 * 
	 * <pre>
	 * Encoding クラスの初期化です。encodingPdfName が null の場合は、既定のエンコーディング(MS932)を設定します。
	 * ENCODING_DICTIONARY_TYPE の場合は、Encoding Dictionary と Differences、Widths を作り直します。
	 * </pre>
	 */
	public void init() {
		// Defaults are filled only when no name was given; a name passed in keeps its own
		// encodingStr and mCIDSystemInfo.
		if (encodingPdfName == null){
			encodingStr = DEFAULT_ENCODING_STR;
			encodingPdfName = (PdfName)enStr2PdfName.get(encodingStr) ;
			mCIDSystemInfo = (CIDSystemInfo)enStr2CIDInfo.get(encodingStr);
		}
		switch (encoingDataType) {
		case ENCODING_DICTIONARY_TYPE:  
			encodingDict = new PdfDictionary();
			encodingDict.put(TYPE, ENCODING);
			// Clearing first makes init repeatable: each call rebuilds Differences and Widths from
			// charProcList instead of appending to them.
			differences.removeAllElements();
			widths.removeAllElements();
			boolean isDefined = false;
			// Worked case: procs at codes 65, 66 and 68, named /a, /b and /d, give Widths [1000
			// 1000 0 1000] and Differences [65 /a /b 68 /d]. A code is written only at the start
			// of each run of consecutive defined codes, and a gap resets isDefined.
			for (int i = firstChar; i <= lastChar; i++) {
				if (charProcList[i] != null) {
					CharProc charProc = charProcList[i];
					// Every defined glyph gets width 1000, and every gap gets 0.
					widths.addElement(new Integer(1000));
					if (!isDefined) {
						differences.addElement(new Integer(i));
						isDefined = true;
					}
					differences.addElement(charProc.getName());

					// charProcs is never cleared, so entries added by earlier calls or by
					// setCharProc(CharProc) remain.
					charProcs.put(charProc.getName(), charProc.getReference());
				} else {
					widths.addElement(new Integer(0));
					isDefined = false;
				}
			}
			break;
		}
	}

	/**
	 * toString
	 * 
	 * <pre>
	 * Encoding クラスのString型の返却です。
	 * </pre>
	 * 
	 * @return
	 *      String
	 */
	public String toString() {
		String returnStr = new String();
		switch (encoingDataType) {
		case ENCODING_NAME_TYPE:
			// encodingPdfName is non-null after any constructor, because init fills in a missing
			// name.
			returnStr = encodingPdfName.toString();
			break;
		case ENCODING_DICTIONARY_TYPE:
			// Unlike getEncodingDict, this does not first store Differences in the dictionary.
			returnStr = encodingDict.toString();
			break;
		default:
			returnStr = encodingPdfName.toString();
			break;
		}
		return returnStr;
	}

	/**
	 * @return Returns the encoingDataType.
	 */
	public int getEncoingDataType() {
		return encoingDataType;
	}

	/**
	 * @param type The encoingType to set.
	 */
	public void setEncoingType(int type) {
		// Only records the type; call init afterwards so that a switch to ENCODING_DICTIONARY_TYPE
		// creates the encodingDict that setDifferences and getEncodingDict use.
		if( type>ENCODING_DICTIONARY_TYPE || type<ENCODING_NAME_TYPE) type = ENCODING_NAME_TYPE;
		encoingDataType = type;
	}

	/**
	 * @return Returns the encodingDict.
	 */
	public PdfDictionary getEncodingDict() {
		// init builds encodingDict only in the dictionary form, so this returns null unless the
		// object was in that form when init last ran.
		if (encoingDataType == ENCODING_DICTIONARY_TYPE) {
			encodingDict.put(DIFFERENCES, differences);
		}
		return encodingDict;
	}
	/**
	 * getEncodingPdfName
	 * 
	 * @return
	 *      PdfName
	 */
	public PdfName getEncodingPdfName() {
		return encodingPdfName;
	}

	/**
	 * getEncoding
	 * 
	 * @return
	 *      int
	 */
	public int getEncoding() {
		return this.encoding;
	}

	/**
	 * getEncodingStr
	 * 
	 * @return
	 *      String
	 */
	public String getEncodingStr() {
		return this.encodingStr;
	}

	/**
	 * getMCIDSystemInfo
	 * 
	 * @return
	 *      CIDSystemInfo
	 */
	public CIDSystemInfo getMCIDSystemInfo() {
		return mCIDSystemInfo;
	}

	/**
	 * setEncoding
	 * 
	 * @param encoding
	 *      int
	 */
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	/**
	 * setEncodingStr
	 * 
	 * @param encodingStr
	 *      String
	 */
	public void setEncodingStr(String encodingStr) {
		this.encodingStr = encodingStr;
	}

	/**
	 * setMCIDSystemInfo
	 * 
	 * @param info
	 *      CIDSystemInfo
	 */
	public void setMCIDSystemInfo(CIDSystemInfo info) {
		mCIDSystemInfo = info;
	}

}
