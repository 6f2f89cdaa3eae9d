/*
 * Applet with four buttons that prints text through java.awt.print: the print button opens the
 * system dialog and hands this object to the job as its Printable. The margin and orientation
 * buttons only record settings, which printContent applies to the next job and then clears.
 * Lengths are in a paper unit set by paperWidth and paperHeight, 21 by 29.7 by default, and become
 * points by dividing the page's size in points by them. The registered print method renders page 0
 * only. print2, with drawPage and getDrawText, splits the text into pages of pageRowNum lines and
 * needs getPagesCount to set pageCount first.
 */
package com.garnofen.framework.base.todiscard.print;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;

/**
 * <p>Title: </p>
 * <p>Description: 运用default tray，横向打印方式</p>
 */


public class PLTPrintApplet extends Applet
    implements Printable {
  /**
   * Margins are in paper units, not points; printContent multiplies them by the points-per-unit
   * factors.
   */
  private double marginLeft = 0.0, marginTop = 0.0, marginRight = 0.0, marginBottom = 0.0;
  private PageFormat pageFormat = null;
  /**
   * Each flag is reset once printContent applies it, so a margin or orientation change affects
   * only the next job, and later jobs start again from the default page.
   */
  private boolean marginChanged = false, orientationChanged = false;
  private JButton printButton = new JButton();
  private JButton contentButton = new JButton();
  private JButton marginButton = new JButton();
  private JButton orientationButton = new JButton();

  private int pageRowNum;//代表那一页的最大行数
  private int pageCount;//存储的是一共有多少页
  private String text;//是整个文本内容
  private double paperWidth;//页面宽度
  private double paperHeight;//页面高度

  /**
   * 构造函数
   * @param _text String 页面的数据内容
   * @param _pageRowNum int 一页的最大行数
   */
  public PLTPrintApplet(String _text,int _pageRowNum,int _paperWidth, int _paperHeight) {
    // A failure in buildUi is only printed, so the constructor still returns an object, possibly
    // without its buttons.
    try {
        pageRowNum = _pageRowNum;
        text=_text;
        paperWidth=_paperWidth;
        paperHeight=_paperHeight;
         buildUi();
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }

  public PLTPrintApplet(){
          try {
              pageRowNum = 54;
              text="我们";
              paperWidth=21;
              // With a 595 by 842 point page, these defaults give about 28.3 points per unit in
              // each direction.
              paperHeight=29.7f;
              buildUi();
          }
          catch (Exception e) {
              e.printStackTrace();
        }
  }

  public void printContent() {
    try {
      // Get printer jobb. This might throw SecurityException.
      PrinterJob printerJob = PrinterJob.getPrinterJob();

      // Create a page format based on the default page.
      PageFormat pageFormat = printerJob.defaultPage();

      // Alter the margin and orientation if requested.
      if (marginChanged) {
        // The imageable area set below is computed from the default page's size in points.
        Paper paper = new Paper();
        //每单位纸张宽度对应的点数
          double w = pageFormat.getWidth() / paperWidth;
          //每单位纸张高度对应的点数
          double h = pageFormat.getHeight() / paperHeight;
        // Imageable area: x = marginLeft·w, y = marginTop·h, width = page width minus both side
        // margins. For example, a 595-point width, 21 units and 3-unit margins give x = 85 and
        // width = 595 − 170 = 425 points.
        paper.setImageableArea(marginLeft * w,
                               marginTop * h,
                               pageFormat.getWidth() -
                               marginRight * w -
                               marginLeft * w,
                               pageFormat.getHeight() -
                               marginBottom * h -
                               marginTop * h);
        pageFormat.setPaper(paper);
        marginChanged = false;
      }
      if (orientationChanged) {
        // The local pageFormat shadows the field, so this copies the orientation that
        // setOrientation stored in the field into this job's page format.
        pageFormat.setOrientation(this.pageFormat.getOrientation());
        orientationChanged = false;
      }

      // This object's print method, not print2, is what the job calls for each page.
      printerJob.setPrintable(this, pageFormat);

      // Print dialog box.
      if (printerJob.printDialog()) {
        // This might throw PrinterException.
        printerJob.print();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }


  public int print(Graphics g, PageFormat pF, int pageIndex) throws
      PrinterException {

    // Only work on page 0.
    if (pageIndex >= 1) {
      return Printable.NO_SUCH_PAGE;
    }

    // Get graphics
    Graphics2D g2d = (Graphics2D) g;

    // Translate for margins
    g2d.translate(pF.getImageableX(), pF.getImageableY());

       double width = (double)pF.getWidth();
      double height = (double)pF.getHeight();
    // Points per paper unit, used to place the text 3 units in from the imageable origin, about 85
    // points each way with the default sizes.
    double w = width / paperWidth;
    double h = height / paperHeight;

    // drawString puts the whole text on a single baseline.
    g2d.drawString(text,(int)(3*w),(int)(3*h));

      // Each pass draws a longer segment from the origin over the last one, ending with 499-point
      // lines along the top and the left edge of the imageable area.
      for(int i=0;i<500;i++)
           g2d.drawLine(0, 0, i, 0);
       for(int i=0;i<500;i++)
            g2d.drawLine(0, 0, 0, i);
    // Tell caller that this page is part of the printed document
    return Printable.PAGE_EXISTS;
  }



  // Set margin

  public void setMargin(double ml, double mt, double mr, double mb) {
    // Takes values in paper units and only marks them; the next printContent call converts and
    // applies them.
    marginLeft = ml;
    marginTop = mt;
    marginRight = mr;
    marginBottom = mb;
    marginChanged = true;
  }

  // Set orientation

  public void setOrientation(int orientation) {
    // The pageFormat field holds the orientation printContent applies; it is made on first use.
    if (pageFormat == null) {
      pageFormat = new PageFormat();
    }
    pageFormat.setOrientation(orientation);
    orientationChanged = true;
  }

  // GUI

  private void buildUi() throws Exception {
    // Each button forwards its event to one on…Click handler, and the four buttons are then added
    // to the applet in the order print, content, margin, orientation.
    printButton.setText("打印");
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onPrintClick(e);
      }
    });
    contentButton.setText("设置打印内容");
    contentButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onContentClick(e);
      }
    });
    marginButton.setText("设置页边距");
    marginButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onMarginClick(e);
      }
    });
    orientationButton.setText("设置横纵向");
    orientationButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onOrientationClick(e);
      }
    });
    this.add(printButton, null);
    this.add(contentButton, null);
    this.add(marginButton, null);
    this.add(orientationButton, null);
  }

  void onPrintClick(ActionEvent e) {
    printContent();
  }

  /**
   * The content button does nothing, so the text changes only through the constructor or setText.
   */
  void onContentClick(ActionEvent e) {}
    /**
     * 页边距按钮：设置页边距
     */
  void onMarginClick(ActionEvent e) {
      // Three units on every side; with the default 21-unit width that leaves 15 units of
      // printable width.
      setMargin(3.0, 3.0, 3.0, 3.0);
  }
    /**
     * 横纵向按钮：设置打印方向
     */
  void onOrientationClick(ActionEvent e) {
      setOrientation(PageFormat.LANDSCAPE);
  }


  /**
   * Page count comes from pageCount, so getPagesCount or setPageCount must run first; while
   * pageCount is 0, every index returns NO_SUCH_PAGE.
   */
  public int print2(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
     Graphics2D g2 = (Graphics2D)g;
     g2.setPaint(Color.black);
     if(pageIndex>=pageCount) {
       return NO_SUCH_PAGE;
     }
     // Translate for margins
     g2.translate(pf.getImageableX(), pf.getImageableY());
     // drawPage splits the full text again on every call and draws only the chunk for this index.
     drawPage(g2,pf,pageIndex);
     return Printable.PAGE_EXISTS;
   }


  /**
   * 打印那个页面的内容
   * @param g2 Graphics2D
   * @param pf PageFormat
   * @param pageIndex int
   * 先把所有的文本平均分成若干页，当分页为0是就按照字体大小描绘即可
   */
  private void drawPage(Graphics2D g2, PageFormat pf, int pageIndex) {
    // Get the text to draw on this page.
    String text2 = (getDrawText(this.text))[pageIndex] ;  //这里传的参数应该是原始数据
    g2.getFontRenderContext();
    Font f = new Font("宋体", Font.PLAIN, 10);
    // Baselines start at 16 and step by the 10-point font size, so line n sits at 16 + 10·(n − 1).
    float y=16;  //在纵向位置就记录来每一行的基线
    int lineHeight=f.getSize();  //也就是取字体的大小

    int i=0;  //函数的循环次数
    //最多描绘54行
    while (text2.length() > 0 && i< 54) {
          int p = text2.indexOf('\n');
          if(p!=-1) {
          i++;
          String str=text2.substring(0, p);
          g2.drawString(str, 0, y);  //在纵向位置就记录来每一行的基线
          // y moves down only when text remains after the newline, so a trailing newline does not
          // add a blank line.
          if (text2.substring(p + 1).length() > 0) {
             text2 = text2.substring(p + 1);
             y += lineHeight;
             }
          else {
             text2="";
             }
           }
           else{
             i++;
              g2.drawString(text2, 0, y);  //在纵向位置就记录来每一行的基线
             text2="";
           }
      }
  }

  /**
   * 实现对数的分页处理
   * @param text String  原始的字符串
   * @return 每一页的内容
   */
  public String[] getDrawText(String text){
     // Appends lines, each with its newline, to the current page until pageRowNum lines are
     // counted, then moves to the next page. For example, 120 lines at 54 per page fill pages 0, 1
     // and 2 with 54, 54 and 12 lines. With 108 lines, getPagesCount gives 3 pages and the third
     // entry stays empty.
     int j=pageCount;   //记录了页面的数量
     // Every entry starts as an empty string, so a page that gets no lines is drawn as nothing.
     String[] Rf=new String[j]; //存储的是分好页的内容
     for(int i=0;i<j;i++){
       Rf[i]="";
     }
     int count=0;//记录打印的行数
     int my=0;  //页码
     while(text.length()>0){
       if(count<pageRowNum){
         int p = text.indexOf('\n');
         if(p!=-1){
           count++;
           Rf[my]+=text.substring(0, p + 1);
           if (text.substring(p + 1).length() > 0) {
            text = text.substring(p + 1);
            }
           else {
            text="";
            }
         }
         else{  //说明内容就一行了
           // A last line with no trailing newline is added as it is and ends the loop.
           count++;
           Rf[my]+=text;
           text="";
         }
       }
       else{
          count=0;
          my++;
       }
     }
     return Rf;
  }


  /**
   * Counts newline-separated lines, with a final line lacking a newline counting as one, then
   * returns lines / pageRowNum + 1. For example, 53 lines at 54 per page give 1, 54 give 2, and
   * empty text gives 0. The result is also stored in pageCount for print2 and getDrawText.
   */
  public int getPagesCount(String text){
    //首先计算出总共有多个行
     int lines=0; //记录总的行数
     String str=text;
     while(str.length()>0){
       int y=str.indexOf('\n');
       lines++;
       if(y!=-1){
         str=str.substring(y+1);
       }
       else{
         str="";
       }
     }
     int count=0;
     if(lines>0){
       count=lines/this.pageRowNum;
       count++;
     } //求出总的页数
      this.pageCount=count;
      return count;
  }



  //Get Set 方法

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int _pageCount) {
        pageCount = _pageCount;
    }

    public int getPageRowNum() {
        return pageRowNum;
    }

    public void setPageRowNum(int pageRowNum) {
        this.pageRowNum = pageRowNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String _text) {
        text = _text;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public void setPaperHeight(double paperHeight) {
        this.paperHeight = paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    /**
     * A new paper size changes the points-per-unit factors, so it moves margins and text position
     * on the next print.
     */
    public void setPaperWidth(double paperWidth) {
        this.paperWidth = paperWidth;
    }

}
