package com.google.android.gms.internal.mlkit_common;

import android.graphics.PointF;

/**
 * Points of a page curl: a the dragged corner, b the page corner it left, c their midpoint, d and
 * e where the fold line meets the corner's edges, k and f the curve starts on those edges, g and h
 * the curve ends, i and j the curve midpoints.
 */
public final class V6 {
    public PointF a;
    public PointF b;
    public PointF c;
    public PointF d;
    public PointF e;
    public PointF f;
    public PointF g;
    public PointF h;
    public PointF i;
    public PointF j;
    public PointF k;
}
