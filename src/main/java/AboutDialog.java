import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

class
AboutDialog
extends Frame
{

// private data
private
AppletContext
context;

private
Button
close;

private
String
appletname,

companyname  = "Acme Widgets, INC.",
companyemail = "info@acme-widgets.example",
companyurl   = "http://www.acme-widgets.example",

authorname   = "Jordan Pell",
authoremail  = "jordan@acme-widgets.example",
authorurl    = "http://www.acme-widgets.example/jordan";

private
int
year = 1996;

private
static
String
rights = "All rights reserved.";

private
static
int
H_SIZE = 350,
V_SIZE = 300;


AboutDialog
(
AppletContext context,
String appletname
)
{
 // save the parameters
 this.context = context;
 this.appletname = appletname;

 // set the title
 setTitle("About");

 // make it stand out!
 setBackground(Color.white);

 // set the layout
 setLayout(new BorderLayout());

 // close button
 Container
 panel = new Panel();                     // load into panel
 close = new Button("Close");             // create button

 panel.add(close);                        // load button into panel
 add("South",panel);                      // load panel into frame
 // Places the frame at the screen origin, with a size that paint and the hit tests both assume.
 reshape(0,0,H_SIZE,V_SIZE);
}


public void paint(Graphics g)
{
 // used for determining the width of a string
 FontMetrics
 fm = g.getFontMetrics();

 // compute x and y locations
 int
 x = H_SIZE / 10,
 y = V_SIZE / 5;

 // using the defaults (font, pen color...) draw the text
 String
 s = "Copyright (c) " + year + " " + companyname;

 g.setColor(Color.black);

 g.drawString(appletname,x,y);
 g.drawString(s         ,x,y + 15);
 g.drawString(rights    ,x,y + 30);

 g.drawString(companyname ,x,y + 60);                      // draw company name
 g.setColor(Color.blue);
 g.drawString(companyemail,x,y + 75);                      // draw email
 // The underline sits one pixel below the baseline and is as wide as the text.
 g.drawLine(x,y+1+75,x + fm.stringWidth(companyemail),y+1+75);
 g.setColor(Color.red);
 g.drawString(companyurl  ,x,y + 90);                      // draw url
 g.drawLine(x,y+1+90,x + fm.stringWidth(companyurl),y+1+90);
 g.setColor(Color.black);

 g.drawString("By " + authorname,x,y + 120);               // draw author name
 g.setColor(Color.blue);
 g.drawString(authoremail       ,x,y + 135);               // draw email
 g.drawLine(x,y+1+135,x + fm.stringWidth(authoremail),y+1+135);
 g.setColor(Color.red);
 g.drawString(authorurl         ,x,y + 150);               // draw url
 g.drawLine(x,y+1+150,x + fm.stringWidth(authorurl),y+1+150);
}


public boolean
handleEvent(Event e)
{
 // close button
 if (e.target == close && e.id == Event.ACTION_EVENT)
    {
     hide();
     return true;
    }

 // see if the user clicked on an email address or url
 if (e.id == Event.MOUSE_UP)
    {
     // Widths are measured with the frame's current font, as in paint, so the clickable width
     // follows the underline.
     Graphics
     g = getGraphics();
     FontMetrics
     fm = g.getFontMetrics();
     g.dispose();

     // Each link is hit-tested over the 15-pixel band from one pixel below the previous line's
     // baseline down to its own underline. With H_SIZE 350 and V_SIZE 300, x is 35 and the company
     // email band is y 121 to 136. These bounds must match the offsets used in paint.
     if (e.x >= H_SIZE / 10 &&
         e.x <= H_SIZE / 10 + fm.stringWidth(companyemail) &&
         e.y >= ((V_SIZE / 5) + 1) + 60 &&
         e.y <= ((V_SIZE / 5) + 1) + 75)
        {
         // The dialog is hidden before the link is opened. Where bands share an edge, the earlier
         // test wins.
         hide();
         loadEmail(companyemail);
         return true;
        }
     if (e.x >= H_SIZE / 10 &&
         e.x <= H_SIZE / 10 + fm.stringWidth(companyurl) &&
         e.y >= ((V_SIZE / 5) + 1) + 75 &&
         e.y <= ((V_SIZE / 5) + 1) + 90)
        {
         hide();
         loadURL(companyurl);
         return true;
        }
     if (e.x >= H_SIZE / 10 &&
         e.x <= H_SIZE / 10 + fm.stringWidth(authoremail) &&
         e.y >= ((V_SIZE / 5) + 1) + 120 &&
         e.y <= ((V_SIZE / 5) + 1) + 135)
        {
         hide();
         loadEmail(authoremail);
         return true;
        }
     if (e.x >= H_SIZE / 10 &&
         e.x <= H_SIZE / 10 + fm.stringWidth(authorurl) &&
         e.y >= ((V_SIZE / 5) + 1) + 135 &&
         e.y <= ((V_SIZE / 5) + 1) + 150)
        {
         hide();
         loadURL(authorurl);
         return true;
        }
    }

 return false;
}

protected
void
loadURL
(
String address
)
{
 URL
 url = null;

 // create the url
 try
    {
     url = new URL(address);                   // create url
    }
 // bad url
 catch (MalformedURLException exp)
    {
     // A malformed address is dropped without notice.
     return;
    }

 // display the URL
 try
    {
     // Failures from the context are swallowed, so a click never propagates an exception.
     context.showDocument(url);
    }
 // ignore display failures
 catch (Exception exp)
    {
    }
}

protected
void
loadEmail
(
String address
)
{
 URL
 url = null;

 // prepend the mailto line
 String mailto = "mailto:" + address;

 // create the url
 try
    {
     url = new URL(mailto);                   // create url
    }

 // bad url
 catch (MalformedURLException exp)
    {
     return;
    }

 // display the URL
 try
    {
     context.showDocument(url);
    }
 // ignore display failures
 catch (Exception exp)
    {
    }
}


// ----------------- user accessable methods ---------------------------------

public void setCompanyName(String companyname)
{
 // No repaint is requested, so the new value appears on the next paint.
 this.companyname = companyname;
}

public void setCompanyEmail(String companyemail)
{
 this.companyemail = companyemail;
}

public void setCompanyUrl(String companyurl)
{
 this.companyurl = companyurl;
}

public void setAuthorName(String authorname)
{
 this.authorname = authorname;
}

public void setAuthorEmail(String authoremail)
{
 this.authoremail = authoremail;
}

public void setAuthorUrl(String authorurl)
{
 this.authorurl = authorurl;
}

public void setYear(int year)
{
 this.year = year;
}

public void setAppletName(String appletname)
{
 this.appletname = appletname;
}

} // class AboutDialog
