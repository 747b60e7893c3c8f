import java.util.Vector;

/**
 * A 3-D model: its vertices and faces, the polygons, angles and depths worked out from them,
 * its rotation ax/ay/az, mass m and offset dx/dy/dz.
 */
class TGObject {
    Vector vertices, faces, polygons, angles, depths;
    double ax, ay, az;
    double m;
    double dx, dy, dz;
}
