/*
 * Draws map pins and an airplane marker over a zoomable image, and keeps the view centered on a
 * chosen pin. setPin supplies pin positions and a starting airplane position in image coordinates;
 * airplaneSetter chooses the left- and right-facing airplane drawables from a kind string;
 * moveAirplane records the target pin, picks the facing image and places the airplane. Each onDraw
 * turns image coordinates into screen pixels, draws the pins, the highlighted target and the
 * airplane, then re-centers on the target. A zero in any stored coordinate means "nothing to
 * draw".
 */
package kr.co.lanretra.terravpn_tv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;

public class PinView extends SubsamplingScaleImageView {

    private final Paint paint = new Paint();
    private final Paint airPlanePaint = new Paint();

    private Bitmap pin;
    private ArrayList<PointF> sPin;
    private PointF vPin = new PointF();
    private PointF aPin = new PointF();

    private Bitmap pinOn;

    private Bitmap airplane;

    /**
     * Image-coordinate point the view re-centers on during every draw; it stays (0,0) until
     * moveAirplane sets it.
     */
    float resultX = 0;
    float resultY = 0;

    /**
     * Screen-pixel top-left corner of the airplane bitmap, reused unchanged by later draws until
     * it is recomputed.
     */
    float airplaneX = 0;
    float airplaneY = 0;

    /**
     * One-time starting airplane position in image coordinates; the first ready onDraw draws it
     * and resets it to zero.
     */
    float initAirplaneX = 0;
    float initAirplaneY = 0;

    /**
     * Drawable ids chosen by airplaneSetter; they stay 0 until a matching kind string is passed.
     */
    int selectAirLeftPlane = 0;
    int selectAirRightPlane = 0;

    /**
     * Image-coordinate point drawn with the highlighted pin bitmap; null means no pin is selected.
     */
    private PointF targetPin = null;

    int frameRate = 0;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attr) {
        super(context, attr);
        initialise();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show up on the next draw;
     * calling initialise again also resets the airplane to the plane_02_01 image.
     */
    public void setPin(ArrayList<PointF> pin, PointF airplane) {
        this.sPin = pin;

        initAirplaneX = airplane.x;
        initAirplaneY = airplane.y;

        initialise();
        invalidate();
    }

    private void initialise() {

        // Every bitmap is scaled by densityDpi/420 and truncated to whole pixels: a 60 px pin
        // stays 60 px at 420 dpi and becomes 30 px at 210 dpi.
        float density = getResources().getDisplayMetrics().densityDpi;
        pin = BitmapFactory.decodeResource(this.getResources(), R.drawable.ico_pin);
        pinOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.ico_pin_2);
        airplane = BitmapFactory.decodeResource(this.getResources(), R.drawable.plane_02_01);

        float w = (density / 420f) * pin.getWidth();
        float h = (density / 420f) * pin.getHeight();

        pin = Bitmap.createScaledBitmap(pin, (int) w, (int) h, true);

        float ow = (density / 420f) * pinOn.getWidth();
        float oh = (density / 420f) * pinOn.getHeight();

        pinOn = Bitmap.createScaledBitmap(pinOn, (int) ow, (int) oh, true);


        float airplaneW = (density / 420f) * airplane.getWidth();
        float airplaneH = (density / 420f) * airplane.getHeight();

        airplane = Bitmap.createScaledBitmap(airplane, (int) airplaneW, (int) airplaneH, true);
    }

    public void airplaneSetter(String vpnKind) {

        // A kind that matches no case leaves the previously chosen ids unchanged.
        switch (vpnKind) {

            case "IKEV":
                selectAirLeftPlane = R.drawable.plane_01_01;
                selectAirRightPlane = R.drawable.plane_01_02;
                break;

            case "WG":
                selectAirLeftPlane = R.drawable.plane_02_01;
                selectAirRightPlane = R.drawable.plane_02_02;
                break;

            case "STEALTH":
                selectAirLeftPlane = R.drawable.plane_03_01;
                selectAirRightPlane = R.drawable.plane_03_02;
                break;

            case "SSR":
                selectAirLeftPlane = R.drawable.plane_04_01;
                selectAirRightPlane = R.drawable.plane_04_02;
                break;
        }

        float density = getResources().getDisplayMetrics().densityDpi;

        airplane = BitmapFactory.decodeResource(this.getResources(), selectAirLeftPlane);


        float w = (density / 420f) * airplane.getWidth();
        float h = (density / 420f) * airplane.getHeight();
        airplane = Bitmap.createScaledBitmap(airplane, (int) w, (int) h, true);

        invalidate();

    }

    /**
     * The airplane faces right when the target lies to the right of the current point or directly
     * above or below it; for example, now.x=100 and select.x=300 gives dir=1 and the right-facing
     * image.
     */
    public void moveAirplane(PointF now, PointF select) {

        // 방향 - 1 : right, 0 : left
        int dir = 0;

        targetPin = select;

        resultX = now.x;
        resultY = now.y;

        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;

        if (now.x <= select.x) {
            x1 = now.x;
            x2 = select.x;

            dir = 1;
        } else {
            x1 = select.x;
            x2 = now.x;
        }

        if (now.y <= select.y) {
            y1 = now.y;
            y2 = select.y;

        } else {
            y1 = select.y;
            y2 = now.y;

        }

        final PointF[] anim = new PointF[2];

        anim[0] = new PointF(now.x, now.y);
        anim[1] = new PointF(select.x, select.y);


        float density = getResources().getDisplayMetrics().densityDpi;

        if (dir == 1) {
            airplane = BitmapFactory.decodeResource(this.getResources(), selectAirRightPlane);
        } else {
            airplane = BitmapFactory.decodeResource(this.getResources(), selectAirLeftPlane);
        }


        float w = (density / 420f) * airplane.getWidth();
        float h = (density / 420f) * airplane.getHeight();
        airplane = Bitmap.createScaledBitmap(airplane, (int) w, (int) h, true);

        // The last entry of anim is the target, so resultX/resultY end up at select, and onDraw
        // then keeps centering on it.
        PointF of = anim[anim.length - 1];

        resultX = of.x;
        resultY = of.y;

        System.out.println("check current time 01 : " + resultX + " / " + resultY);

        // getCenter gives the image coordinate at the middle of the view; after converting it to
        // pixels, the bitmap is moved left by half its width and up by its full height, so its
        // bottom-center sits on the view center.
        sourceToViewCoord(new PointF(this.getCenter().x, this.getCenter().y), aPin);

        airplaneX = (aPin.x - airplane.getWidth() / 2);
        airplaneY = (aPin.y - airplane.getHeight());

        // Asks for a redraw on the next animation frame, which paints the new target pin and the
        // airplane.
        postInvalidateOnAnimation();
    }


    /**
     * Returns five evenly spaced points from (x1,y1) to (x2,y2), both ends included, each rounded
     * to whole pixels. For example, (0,0) to (8,0) gives length 8 and step 2, so the x values are
     * 0, 2, 4, 6 and 8. If both ends are the same point, all five points equal the start.
     */
    public static ArrayList<PointF> getPointsOnLine(int x1, int y1, int x2, int y2) {

        ArrayList<PointF> points = new ArrayList<>();

        int numberOfPoints = 5;  //선 위에 생성할 점의 개수 (양끝점 포함)

        // 전체 길이 계산
        int difX = x2 - x1;
        int difY = y2 - y1;
        double length = Math.sqrt(difX * difX + difY * difY);

        // 각 길이와 각도 계산
        double stepLength = length / (numberOfPoints - 1);
        double angle = Math.atan2(difY, difX);

        // 각 점에 대한 좌표 계산
        for (int i = 0; i < numberOfPoints; i++) {
            double px = x1 + (i * stepLength) * Math.cos(angle);
            double py = y1 + (i * stepLength) * Math.sin(angle);

            int pixelX = (int) Math.round(px);
            int pixelY = (int) Math.round(py);

            points.add(new PointF(pixelX, pixelY));
        }

        return points;
    }


    /**
     * Draw pins, the selected pin and the airplane if the image is ready.
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sourceToViewCoord depends on the image's scale and offset, so nothing is drawn until the
        // image has loaded.
        if (!isReady()) {
            return;
        }

        paint.setAntiAlias(false);
        airPlanePaint.setAntiAlias(false);

        if (sPin != null && pin != null) {

            for (int i = 0; i < sPin.size(); i++) {

                // Each pin is anchored with its bottom-center on the point, so the pin's tip marks
                // the location; the half width uses integer division.
                sourceToViewCoord(sPin.get(i), vPin);
                float vX = vPin.x - (pin.getWidth() / 2);
                float vY = vPin.y - pin.getHeight();
                canvas.drawBitmap(pin, vX, vY, paint);

            }


            // The starting airplane is drawn once and then cleared; a start with either coordinate
            // exactly 0 is treated as unset and never drawn.
            if (initAirplaneX != 0 && initAirplaneY != 0) {

                sourceToViewCoord(new PointF(initAirplaneX, initAirplaneY), aPin);
                airplaneX = (aPin.x - (airplane.getWidth() / 2));
                airplaneY = (aPin.y - airplane.getHeight());

                canvas.drawBitmap(airplane, airplaneX, airplaneY, airPlanePaint);

                initAirplaneX = 0;
                initAirplaneY = 0;
            }
        }

        if (targetPin != null) {
            sourceToViewCoord(targetPin, vPin);
            float vX = vPin.x - (pinOn.getWidth() / 2);
            float vY = vPin.y - pinOn.getHeight();
            canvas.drawBitmap(pinOn, vX, vY, paint);
        }

        // These are screen pixels fixed when they were last computed, so the airplane keeps the
        // same place on screen even if the image is panned.
        if (airplaneX != 0 && airplaneY != 0) {
            canvas.drawBitmap(airplane, airplaneX, airplaneY, airPlanePaint);
        }

        // Calling this on every draw pulls the view back to the target at App.MAPVIEW_SCALE, so
        // once a target is set the user cannot pan away from it.
        if (resultX != 0 && resultY != 0) {
            setScaleAndCenter(App.MAPVIEW_SCALE , new PointF(resultX , resultY));
        }
    }
}
