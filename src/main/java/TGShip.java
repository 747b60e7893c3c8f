/*
 * Holds a 3D ship as a TGObject, with extra movement and state fields (type, color, speed, a1 to
 * dist2, the sounded and exploding flags, and counter) that always start at zero or false. The
 * no-argument constructor builds an empty ship. The other builds a ship from an existing TGObject,
 * taking its vertices, faces, ax/ay/az, m and dx/dy/dz, while polygons, angles and depths start
 * out empty.
 */
import java.util.Vector;

class TGShip extends TGObject {
    int type;
    int color;
    double speed;
    double a1, a2,c1,c2,dist1, dist2;
    boolean sounded, exploding;

    int counter;

    public TGShip() {
        vertices = new Vector<>();
        ax = ay = az = 0.0;
        m = 1;
        dx = dy = dz = 0;
        faces = new Vector<>();
        polygons = new Vector<>();
        angles = new Vector<>();
        depths = new Vector<>();
        type = 0;
        color = 0;
        speed = 0;
        a1 = a2 = c1 = c2 = dist1 = dist2 = 0;
        sounded = exploding = false;
        counter = 0;

    }

    public TGShip(TGObject tgobj)
    {
        int i = 0;
        vertices = new Vector<>();
        // addElement stores references, so the ship gets its own vertex and face lists but shares
        // the element objects with tgobj. Adding to or removing from either list does not affect
        // the other.
        for(i = 0; i < tgobj.vertices.size(); i++) {
            vertices.addElement(tgobj.vertices.elementAt(i));
        }
        ax = tgobj.ax;
        ay = tgobj.ay;
        az = tgobj.az;
        m = tgobj.m;
        dx = tgobj.dx;
        dy = tgobj.dy;
        dz = tgobj.dz;
        faces = new Vector<>();
        for(i = 0; i < tgobj.faces.size(); i++) {
            faces.addElement(tgobj.faces.elementAt(i));
        }
        polygons = new Vector<>();
        angles = new Vector<>();
        depths = new Vector<>();
        type = 0;
        color = 0;
        speed = 0;
        a1 = a2 = c1 = c2 = dist1 = dist2 = 0;
        sounded = exploding = false;
        counter = 0;
    }
}
