import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Sprite drawn from a grid of frames in stripImage into destImage. The background under it is kept
 * in saveImage so lift can put it back.
 */
class Bob {

  int x=0,y=0;
  int width,height;
  private int saveX,saveY;

  Image saveImage; //if visible=true, this is background underneath.
  private int frameNr,frameRow; //1st frame = 0, 2nd = 1 etc.

  int colsOfFrames;
  Image stripImage;
  int offsetX, offsetY;
  int bitmapWidth, bitmapHeight;

  private boolean visible;
  private boolean inUse;

  private Image destImage; //image into which we draw

 public Bob(int width_,int height_,int colsOfFrames_,//dest image is into which we draw
	    Image stripImage_,int offsetX_,int offsetY_,
            int bitmapWidth_,int bitmapHeight_,
            boolean visible_,Image destImage_
	    ,Component imageContainer
            ) {

    width=width_; height=height_;
   saveX=0; saveY=0;
   saveImage=imageContainer.createImage(width,height); //should be parameter!


   frameNr=0; frameRow=0;
   colsOfFrames= colsOfFrames_;

   stripImage =stripImage_;
   offsetX=offsetX_; offsetY=offsetY_;
   bitmapWidth=bitmapWidth_; bitmapHeight=bitmapHeight_;

   visible=visible_;
   inUse=false;

   this.destImage = destImage_;


 } //end constructor

  public void blit(Image destimg,
                   int destx, int desty,
                   Image srcimg,
                   int srcx,int srcy,
                   int srcwidth, int srcheight
                   ) {

    // Each getGraphics of an image is a fresh context, so the clip does not leak into later
    // drawing on destimg. It is disposed at the end.
    Graphics g=destimg.getGraphics();
    g.clipRect(destx,desty,srcwidth,srcheight);
    // Only the clipped destination rectangle changes. srcx,srcy place the whole source image so
    // the wanted part falls under the clip.
    g.drawImage(srcimg,srcx,srcy,null);
    g.dispose();

  }

  public void cycleFrameNr() {
    frameNr ++;
    // Wraps back to the first frame after the last column.
    if (frameNr >= colsOfFrames) frameNr =0;

  }

  public void drop(DirtyRect rect) {
      //TODO: animate the bob afterwards
      if (visible) {
	  blit(
	       destImage,x,y,//dest image, topleft pos to write at
	       stripImage,-frameNr*bitmapWidth+x,-frameRow*bitmapHeight+y, //topleft pos of strip!
	       width,height); //clip region relative to topleft pos.

	  inUse = true;
	  rect.addClipRect(x,y,width,height);
      }

  } //end drop

  public void drop(DirtyRect rect, int frameNr_) {
      //TODO: animate the bob afterwards
       this.frameNr = frameNr_;
       drop(rect);
  }
  public int getFrameNr() {  return frameNr;}
  public int getFrameRow() { return frameRow;}
  public boolean isInUse() { return inUse;}
  public boolean isVisible() { return visible;}
  public void lift(DirtyRect rect) {
    if (isInUse()) {
	// Restores at saveX,saveY, not x,y, because the bob may have moved since save.
	blit(destImage,saveX,saveY, //dest image,pos x and y
	     saveImage,saveX,saveY,   //saveImage is src!, at same pos as dest
	     width,height);
	if (!(visible)) inUse = false; //as soon as possible,turn off
	rect.addClipRect(saveX,saveY,width,height);
    }
}
  /**
   * Must run before drop. Drawing destImage at -x,-y copies the area under the bob to 0,0 of
   * saveImage.
   */
  public void save() {
    //only draw bob if it comes into the frame

    if (visible) {
	blit(saveImage,0,0, //dest image,pos x and y
	     destImage,-x,-y,   //destImage is src! now at topleft...
	     width,height);
	saveX=x; saveY=y;
    }


  }
  public void setFrameNr(float dx, float dy) {
    float DEGREES = 57.29578F;
      //TODO: base calc on radians not degrees?
    //workout angle between the x axis and the player:

    double angle = Math.atan2(dy,dx)*DEGREES;
    // Example: colsOfFrames 8 gives (int)46.0 = 46 degrees per frame. Adding half a frame makes
    // angles round to the nearest frame centre.
    int frame_size = (int)(360.0/(colsOfFrames)+1.0);
    angle = angle + 0.5*frame_size;//rounding hackery

    // Wraps the angle into 0..359 before dividing.
    if (angle < 0) angle = angle + 360;
    if (angle >= 360) angle = angle - 360;


    //now find which frame this angle means we should go to:
    int frameNr = (int)angle/frame_size;

    setFrameNr(frameNr);

  }

  public void setFrameNr(int frameNr_) {  frameNr = frameNr_;}
  public void setFrameRow(int frameRow_) {  frameRow = frameRow_;}
  public void setInUse(boolean inuse_) {  inUse = inuse_; }
  public void setVisible(boolean visible_) {
	visible = visible_;
    }





} //end class
