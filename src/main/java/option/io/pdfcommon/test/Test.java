/*
 * Builds a PDF from the command text in input.txt. main reads that file into a table under the key
 * DATA and registers a font directory, file extensions and font-name mappings with FontFactory. It
 * then passes the table and the input and output directories to PdfCommandParser, which creates
 * the PDF with compression turned off. The two static arrays hold sample command scripts that name
 * a timestamped output file.
 */
package option.io.pdfcommon.test;

import d.d_2;

import java.io.File;
import java.util.Hashtable;

import jp.kitec.lib.io.AbstFile;
import jp.kitec.lib.io.AbstFileUtil;
import jp.kitec.lib.util.UtilDate;

import option.io.pdfcommon.command.PdfCommandParser;
import option.io.pdfcommon.font.FontFactory;

public class Test
{
    public Test()
    {
    }

    /**
     * Built once, when the class loads, from the current date and time fields down to the second,
     * with full-width colons between hour, minute and second.
     */
    final static String filename = "test" + UtilDate.getYear() + "-" + UtilDate.getMonth() + "-" + UtilDate.getDay() + "_" + UtilDate.getHour() + "：" + UtilDate.getMin() + "：" + UtilDate.getSec() + ".pdf";
    /**
     * Opens the PDF, the file and page 0, sets A4, and lists drawing lines, then closes page, file
     * and PDF in reverse order.
     */
    static String[] text_ = new String[] 
    {
    "pdfstart",
    "filestart," + filename,
    "pagestart,0",
    "pagesize,A4,0",
    "#rect 96,178,145,161,0,0,255,1,0.0242,0,0",
    "#text #4#147*140*ＭＳ 明朝*4*0*0*0*0*0*0*0*100*spaceX*1",
    "#text #あいうえお#147*140*ＭＳ 明朝*3.0*0*0*0*0*0*0.0*-0.0*15.0*spaceX*0",
    "polygon 255,0,255,0,4,91,273,107.5,273,107.5,280,91,280,0.1515,0,0",
    "polygon 255,0,255,0,4,91,273,107.5,273,107.5,280,91,280,0.1515,0,0",
    "pageend,0",
    "fileend," + filename,
    "pdfend"
    };
    
    /**
     * Like text_, but between two [multiline] markers it holds one path of two closed subpaths,
     * one with a curve, followed by fill and stroke lines.
     */
    static String[] text = new String[] 
    {
    "pdfstart",
    "filestart," + filename,
    "pagestart,0",
    "pagesize,A4,0",
    "polygon 255,0,255,0,4,91,273,107.5,273,107.5,280,91,280,0.1515,0,0",
    "polygon 255,0,255,0,4,91,273,107.5,273,107.5,280,91,280,0.1515,0,0",
    "[multiline]",
    "path,start",
    "moveto,100,100",
    "lineto,120,100",
    "bezier1,135,100,135,120,120,120",
    "lineto,100,120",
    "close",
    "moveto,105,105",
    "lineto,125,105",
    "lineto,125,115",
    "lineto,105,115",
    "close",
    "fill,4096,0,0,0",
    "stroke,255,0,0,1,0,0",
    "path,end",
    "[multiline]",
    "pageend,0",
    "fileend," + filename,
    "pdfend"
    };
    
    public static void main(String[] args)
    {
        Hashtable ht = new Hashtable();
        String inDir = "./";
        String outDir = "./";
        
                AbstFile af = new AbstFile();
                AbstFileUtil.read(af, new File(inDir, "input.txt"));
                // The parser gets the input file's content only through this DATA entry of ht.
                ht.put("DATA", af.getData());

        d_2.d = true;
        FontFactory.setFontDirectory("C:\\WINNT\\Fonts");
        FontFactory.addExtension("ttf");
        FontFactory.addExtension("ttc");
        // Each row pairs a font name, as written in text commands such as those in text_, with a
        // font file base name and a third value.
        FontFactory.setUseFonts(new String[][]{{"ＭＳ ゴシック", "msgothic", "0"}, {"ＭＳ Ｐゴシック", "msgothic", "1"}, {"ＭＳ 明朝", "msmincho", "0"}});
        PdfCommandParser p = new PdfCommandParser(ht, inDir, outDir);
        p.setCompressMode(false);
        p.createPdf();
    }
}
