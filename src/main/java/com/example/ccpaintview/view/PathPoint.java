/*
 * Holds one sampled stroke position: x, y and a pressure value. It serializes as three big-endian
 * floats, 12 bytes per point, through either DataOutputStream or RandomAccessFile, and readFrom
 * reads the same order back. PathData relies on both this fixed size and on Java serialization for
 * its deep copy.
 */
package com.example.ccpaintview.view;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class PathPoint implements Serializable, Cloneable {

    public float x = 0;
    public float y = 0;
    public float pressure = 0;


    public PathPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
        // The two-argument form stores pressure as 0, and that zero is still written out as a full
        // float.
        this.pressure = 0;
    }

    @Override
    public int hashCode() {
        // Mixes the raw bit patterns of all three floats, so values like 0.0 and -0.0 hash
        // differently.
        return 7 * Float.floatToIntBits(x)
                + 11 * Float.floatToIntBits(y)
                + 13 * Float.floatToIntBits(pressure);
    }

    public float getPressure()
    {
        return pressure;
    }

    public PathPoint(float x, float y, float pressure)
    {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        PathPoint o = null;
        try {
            // The class implements Cloneable, so this gives a shallow field copy, which is
            // complete because all fields are primitives.
            o = (PathPoint) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    void writeTo(DataOutputStream out) throws IOException {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(pressure);
    }
    /**
     * The byte layout must match the DataOutputStream overload so that readFrom can read records
     * written either way.
     */
    void writeTo(RandomAccessFile out) throws IOException {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(pressure);
    }

    static PathPoint readFrom(DataInputStream in) throws IOException {
        float x = in.readFloat();
        float y = in.readFloat();
        float pressure = in.readFloat();
        return new PathPoint(x,y,pressure);
    }

}
