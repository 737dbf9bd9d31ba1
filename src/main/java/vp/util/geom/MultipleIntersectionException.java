package vp.util.geom;

/**
 * Thrown when two intersecting lines overlap, so that there is no single
 * intersection point.
 */
public class MultipleIntersectionException extends Exception {
}
