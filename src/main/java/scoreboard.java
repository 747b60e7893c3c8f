/*
 * Holds one player's name, score, line count and a 10 by 20 grid of cell colour codes, and paints
 * them inside two frames at a fixed offset. The setters keep the previous score and line count, so
 * drawYourself can first overwrite the old text in the background colour and then draw the new
 * text. setBoard copies another board's state through those same setters.
 */
import java.awt.Graphics;

public class scoreboard
{
    String myname;
    int score,lastscore,lines,lastlines,xoff,yoff;
    embossRect boardframe,infoframe;
    public int grid[][];

    scoreboard(int myxoff,int myyoff)
    {
        xoff=myxoff; yoff=myyoff;
        score=lines=lastscore=lastlines=0;
        boardframe=new embossRect(xoff,yoff,114,204,2,false);
        infoframe=new embossRect(xoff,yoff+206,114,50,2,false);
        grid=new int[10][20];
    }
    public void setName(String mynewname)
    {
        myname=mynewname;
    }
    public void setScore(int newscore)
    {
        lastscore=score;
        score=newscore;
    }
    public void setLines(int newlines)
    {
        lastlines=lines;
        lines=newlines;
    }
    public void setBoard(scoreboard otherboard)
    {
        setScore(otherboard.score);
        setLines(otherboard.lines);
        setName(otherboard.myname);
        // Copies cell by cell, so this grid stays a separate array from the other board's.
        for(int x=0;x<10;x++) for(int y=0;y<20;y++) grid[x][y]=otherboard.grid[x][y];
    }
    public void drawYourself(Graphics g)
    {
        // clear old infostring
        g.setColor(constants.NULL_COLOR);
        g.drawString("Score: "+lastscore,xoff+10,yoff+236);
        g.drawString("Lines: "+lastlines,xoff+10,yoff+251);

        // paint info + name
        g.setColor(constants.BLACK);
        if(myname!=null) g.drawString(myname,xoff+10,yoff+221);
        g.drawString("Score: "+score,xoff+10,yoff+236);
        g.drawString("Lines: "+lines,xoff+10,yoff+251);

        // paint grid content
        for(int x=0;x<10;x++) for(int y=0;y<20;y++)
        {
            // A code that matches no case leaves the colour of the previous cell in place.
            switch(grid[x][y])
            {
                case constants.EMPTY: {g.setColor(constants.NULL_COLOR);break;}
                case constants.BLUE: {g.setColor(constants.BLUE_NORMAL);break;}
                case constants.RED: {g.setColor(constants.RED_NORMAL);break;}
                case constants.GREEN: {g.setColor(constants.GREEN_NORMAL);break;}
                case constants.YELLOW: {g.setColor(constants.YELLOW_NORMAL);break;}
                case constants.PURPLE: {g.setColor(constants.PURPLE_NORMAL);break;}
                case constants.ORANGE: {g.setColor(constants.ORANGE_NORMAL);break;}
                case constants.LTBLUE: {g.setColor(constants.LTBLUE_NORMAL);break;}
            }
            // Cells sit on an 11 by 10 pixel pitch with a 2 pixel inset, so cell (9,19) starts at
            // xoff+101, yoff+192 and fills 10 by 9 pixels.
            g.fillRect(xoff+x*11+2,yoff+y*10+2,10,9);
        }

    }
}
