/*
 * Builds a PDF FontDescriptor dictionary and writes it as an indirect object. Each setter stores
 * one entry in the single dict, keyed by names from DefinedName. write adds the FontFile2
 * reference of an attached EmbedFontFile just before output, so the file can be attached at any
 * time before writing. Equality and hashing depend only on the font name.
 */
package option.io.pdfcommon.font;

import java.io.PrintWriter;
import java.io.StringWriter;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfIndirectObject;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

public class FontDescriptor extends PdfIndirectObject implements DefinedName {

  private PdfDictionary dict = new PdfDictionary();
  private PdfName fontName;
  private EmbedFontFile mEmbedFontFile;

  public FontDescriptor() {
    dict.put(TYPE, FONTDESCRIPTOR);
  }

  public String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // Produces the indirect-object text: object and generation numbers with "obj", then the
    // dictionary, then "endobj".
    pw.println(super.getObjectNumber() + " " + super.getGenerationNumber() + " obj");
    pw.println(dict);
    pw.println("endobj");
    return sw.toString();
  }

  public void write(PdfOutFile out) {
    if (mEmbedFontFile != null) {
		// Replaces any string stored earlier through setFontfile2.
		dict.put(FONTFILE2, mEmbedFontFile.getReference());
	}
    startObject(out);
    dict.write(out);
    endObject(out);
  }

  public void setAscent(int ascent) {
    dict.put(ASCENT, new Integer(ascent));
  }
  
  public int getAscent() {
    // Requires an earlier setAscent, because the stored entry is cast to Integer and unboxed;
    // getDescent has the same rule with setDescent.
    return (Integer)dict.get(ASCENT);
  }

  public void setCapHeight(int capHeight) {
    dict.put(CAPHEIGHT, new Integer(capHeight));
  }

  public void setDescent(int descent) {
    dict.put(DESCENT, new Integer(descent));
  }
  
  public int getDescent() {
    return (Integer)dict.get(DESCENT);
  }

  public void setFlags(int flags) {
    dict.put(FLAGS, new Integer(flags));
  }

  public void setFontBBox(PdfRect fontBBox) {
    dict.put(FONTBBOX, fontBBox);
  }

  public void setFontName(PdfName fontName) {
    this.fontName = fontName;
    dict.put(FONTNAME, fontName);
  }

  public void setItalicAngle(int italicAngle) {
    dict.put(ITALICANGLE, new Integer(italicAngle));
  }

  public void setStemV(int stemV) {
    dict.put(STEMV, new Integer(stemV));
  }

  // Optional

  public void setAvgWidth(int avgWidth) {
    dict.put(AVGWIDTH, new Integer(avgWidth));
  }

  public void setLeading(int leading) {
    dict.put(LEADING, new Integer(leading));
  }

  public void setMaxWidth(int maxWidth) {
    dict.put(MAXWIDTH, new Integer(maxWidth));
  }

  public void setMissingWidth(int missingWidth) {
    dict.put(MISSINGWIDTH, new Integer(missingWidth));
  }

  public void setStemH(int stemH) {
    dict.put(STEMH, new Integer(stemH));
  }

  public void setXHeight(int xHeight) {
    dict.put(XHEIGHT, new Integer(xHeight));
  }

  public void setCharSet(String charSet) {
    // The parentheses make the value a PDF literal string; for example, abc is stored as (abc).
    dict.put(CHARSET, "(" + charSet + ")");
  }

  public void setStyle(Style style) {
    dict.put(STYLE, style);
  }

  public void setLang(PdfName lang) {
    dict.put(LANG, lang);
  }

  public void setFontfile2(String fontFile) {
    dict.put(FONTFILE2, fontFile);
  }

  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    FontDescriptor font = (FontDescriptor) obj;
    // setFontName must have been called on this instance, because its name is dereferenced. Two
    // descriptors with the same name are equal even when their other entries differ.
    return getFontName().equals(font.getFontName());
  }

  public int hashCode() {
    // Matches equals: descriptors with the same name get the same hash.
    return getFontName().hashCode();
  }
  
  public PdfName getFontName() {
	return fontName;
}

public EmbedFontFile getMEmbedFontFile() {
	return mEmbedFontFile;
}

  public void setMEmbedFontFile(EmbedFontFile file) {
	mEmbedFontFile = file;
}
}
