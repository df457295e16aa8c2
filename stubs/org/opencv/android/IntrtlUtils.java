// Stand-in for the work of the app's native library lib_intrtlutils: the JNI shim built from
// stubs/native/intrtlutils.c hands EldaTiaUtils' native calls here. Blur is the variance of the
// Laplacian; glare the share of near-white, unsaturated pixels (with their mask); stitching matches ORB
// features of each next frame against the panorama so far and warps it in by a RANSAC homography.
package org.opencv.android;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.ORB;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

final class IntrtlUtils {
    private static final int MIN_MATCHES = 12;

    /** Wrappers of the caller's Mats: kept, so that no finalizer deletes a native Mat the caller owns. */
    private static final List<Mat> borrowed = new ArrayList<>();

    private IntrtlUtils() {
    }

    private static synchronized Mat borrow(long addr) {
        Mat m = new Mat(addr);
        borrowed.add(m);
        return m;
    }

    static double detectBlur(long inputAddr) {
        Mat gray = gray(borrow(inputAddr));
        Mat lap = new Mat();
        Imgproc.Laplacian(gray, lap, CvType.CV_64F);
        MatOfDouble mean = new MatOfDouble(), std = new MatOfDouble();
        Core.meanStdDev(lap, mean, std);
        double sd = std.get(0, 0)[0];
        return sd * sd;
    }

    /** Percentage (0-100) of glare pixels; the mask gets them white, the rest transparent black. */
    static double detectGlare(long inputAddr, long maskAddr) {
        Mat in = borrow(inputAddr);
        Mat rgb = new Mat();
        if (in.channels() == 4) Imgproc.cvtColor(in, rgb, Imgproc.COLOR_RGBA2RGB);
        else if (in.channels() == 1) Imgproc.cvtColor(in, rgb, Imgproc.COLOR_GRAY2RGB);
        else rgb = in;
        Mat hsv = new Mat();
        Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);
        Mat glare = new Mat();
        Core.inRange(hsv, new Scalar(0, 0, 240), new Scalar(180, 40, 255), glare);
        Mat mask = borrow(maskAddr);
        Imgproc.cvtColor(glare, mask, Imgproc.COLOR_GRAY2RGBA);
        int total = glare.rows() * glare.cols();
        return total == 0 ? 0 : 100.0 * Core.countNonZero(glare) / total;
    }

    static int makeStitching(long[] matAddrs, long resultAddr) {
        return cumulativeStitch(matAddrs, resultAddr);
    }

    static int cumulativeStitch(long[] matAddrs, long resultAddr) {
        if (matAddrs.length < 2) return EldaTiaUtils.ERR_NEED_MORE_IMGS;
        Mat pano = borrow(matAddrs[0]).clone();
        for (int i = 1; i < matAddrs.length; i++) {
            Mat next = borrow(matAddrs[i]);
            Mat h = homography(next, pano);
            if (h == null) return EldaTiaUtils.ERR_HOMOGRAPHY_EST_FAIL;
            pano = warpInto(pano, next, h);
        }
        pano.copyTo(borrow(resultAddr));
        return EldaTiaUtils.OK;
    }

    private static Mat gray(Mat m) {
        if (m.channels() == 1) return m;
        Mat g = new Mat();
        Imgproc.cvtColor(m, g, m.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_BGR2GRAY);
        return g;
    }

    /**
     * Homography taking points of 'from' onto 'to', or null with too few consistent matches: as
     * OpenCV's stitcher, a pair counts only when its inliers exceed 8 + 0.3 x its matches.
     */
    private static Mat homography(Mat from, Mat to) {
        ORB orb = ORB.create(2000);
        MatOfKeyPoint k1 = new MatOfKeyPoint(), k2 = new MatOfKeyPoint();
        Mat d1 = new Mat(), d2 = new Mat();
        orb.detectAndCompute(gray(from), new Mat(), k1, d1);
        orb.detectAndCompute(gray(to), new Mat(), k2, d2);
        if (d1.empty() || d2.empty()) return null;
        List<MatOfDMatch> knn = new ArrayList<>();
        DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE_HAMMING).knnMatch(d1, d2, knn, 2);
        KeyPoint[] a = k1.toArray(), b = k2.toArray();
        List<Point> src = new ArrayList<>(), dst = new ArrayList<>();
        for (MatOfDMatch m : knn) {
            DMatch[] pair = m.toArray();
            if (pair.length == 2 && pair[0].distance < 0.75f * pair[1].distance) {
                src.add(a[pair[0].queryIdx].pt);
                dst.add(b[pair[0].trainIdx].pt);
            }
        }
        if (src.size() < MIN_MATCHES) return null;
        Mat inliers = new Mat();
        Mat h = Calib3d.findHomography(new MatOfPoint2f(src.toArray(new Point[0])),
                new MatOfPoint2f(dst.toArray(new Point[0])), Calib3d.RANSAC, 3, inliers);
        int n = Core.countNonZero(inliers);
        if (h.empty() || n < MIN_MATCHES || n <= 8 + 0.3 * src.size()) return null;
        return h;
    }

    /** A canvas holding 'pano' and 'next' warped by h, grown to fit both. */
    private static Mat warpInto(Mat pano, Mat next, Mat h) {
        MatOfPoint2f corners = new MatOfPoint2f(new Point(0, 0), new Point(next.cols(), 0),
                new Point(next.cols(), next.rows()), new Point(0, next.rows()));
        MatOfPoint2f moved = new MatOfPoint2f();
        Core.perspectiveTransform(corners, moved, h);
        double minX = 0, minY = 0, maxX = pano.cols(), maxY = pano.rows();
        for (Point p : moved.toArray()) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        Mat shift = Mat.eye(3, 3, CvType.CV_64F);
        shift.put(0, 2, -minX);
        shift.put(1, 2, -minY);
        Size size = new Size(Math.ceil(maxX - minX), Math.ceil(maxY - minY));
        Mat canvas = new Mat();
        Mat hShifted = new Mat();
        Core.gemm(shift, h, 1, new Mat(), 0, hShifted);
        Imgproc.warpPerspective(next, canvas, hShifted, size);
        Mat placed = new Mat();
        Imgproc.warpPerspective(pano, placed, shift, size);
        Mat mask = new Mat();
        Imgproc.cvtColor(placed, mask, placed.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_BGR2GRAY);
        Imgproc.threshold(mask, mask, 0, 255, Imgproc.THRESH_BINARY);
        placed.copyTo(canvas, mask);
        return canvas;
    }
}
