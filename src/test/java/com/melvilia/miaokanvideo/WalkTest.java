package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.walkmodule.activity.WalkAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The walk screen, opened from the task centre's scene grid: steps from the step sensor turned into coins. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** Opens the walk screen from the 赚钱 tab and waits for its data from the server. */
    private View openWalk(AppHost host, View taskTab) throws Exception {
        int asked = host.requests().size();
        ((RecyclerView) taskTab.findViewById(com.peldevo.scenemodule.R.id.ry_scene)).getChildAt(0).performClick();
        host.run(300);
        Activity walk = host.activities().get(host.activities().size() - 1);
        for (Activity a : host.activities()) if (a instanceof WalkAct && !a.isFinishing()) walk = a;
        assertTrue(walk instanceof WalkAct);
        assertTrue(host.await(() -> TaskCenterTest.requestsSince(host, asked)
                .contains("task-async.example/index.php/step/index"), 3000));
        host.await(() -> false, 500);
        return walk.getWindow().getDecorView();
    }

    /** The user walks: the step counter counts these steps, and the screen's next poll (60 s) takes them. */
    private void walk(AppHost host, int steps) throws Exception {
        SensorManager sm = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1000}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1000 + steps}).build());
        host.run(60_100);
    }

    private AppHost startWithStepCounter() {
        AppHost host = new AppHost();
        shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        return host;
    }

    @Test
    public void stepsTurnIntoCoinsAndAReachedMilestoneIsPaidAndDoubled() throws Exception {
        AppHost host = startWithStepCounter();
        View taskTab = TaskCenterTest.openTaskTab(host);
        View screen = openWalk(host, taskTab);
        walk(host, 2000);
        assertTrue(AppHost.texts(screen).contains("2000"));
        int before = TaskCenterTest.coins(host);

        // the stored steps into coins (bubble 4): 2000 steps at 20 a coin
        screen.findViewById(com.peldevo.walkmodule.R.id.bubbleView4).performClick();
        assertTrue(host.await(() -> TaskCenterTest.dialogShows("恭喜获得 100金币"), 3000));
        assertEquals(100, TaskCenterTest.coins(host) - before);

        // back on the screen later: the server counts the steps, the 1500-step milestone pays 50
        host.activities().stream().filter(a -> a instanceof WalkAct).forEach(Activity::finish);
        screen = openWalk(host, taskTab);
        assertTrue(host.click(screen, "点击领取"));
        assertTrue(host.await(() -> TaskCenterTest.dialogShows("恭喜获得 50金币"), 3000));
        assertEquals(150, TaskCenterTest.coins(host) - before);
        // its video doubles it
        assertTrue(TaskCenterTest.clickInDialog(host, "看视频翻2-10倍"));
        assertTrue(host.await(() -> TaskCenterTest.coinsGrew(host, before, 250), 3000));
    }

    @Test
    public void milestoneNotYetReachedIsRefused() throws Exception {
        AppHost host = startWithStepCounter();
        View screen = openWalk(host, TaskCenterTest.openTaskTab(host));
        walk(host, 2000);
        int before = TaskCenterTest.coins(host);

        // 2000 steps on the phone, none of them with the server yet
        assertTrue(host.click(screen, "继续努力"));
        assertEquals("继续努力，稍后再领取", ShadowToast.getTextOfLatestToast());
        host.await(() -> false, 300);
        assertEquals(before, TaskCenterTest.coins(host));
    }

    @Test
    public void coinBubblePaysThenCoolsDown() throws Exception {
        AppHost host = startWithStepCounter();
        View screen = openWalk(host, TaskCenterTest.openTaskTab(host));
        int before = TaskCenterTest.coins(host);

        View bubble = screen.findViewById(com.peldevo.walkmodule.R.id.bubbleView1);
        View steps = screen.findViewById(com.peldevo.walkmodule.R.id.bubbleView4);
        assertEquals(View.VISIBLE, steps.getVisibility());
        bubble.performClick();
        // the steps bubble, tapped while that answer is on its way: nothing is exchanged, and it stays
        steps.performClick();
        assertEquals(View.VISIBLE, steps.getVisibility());
        assertTrue(host.await(() -> TaskCenterTest.dialogShows("恭喜获得 20金币"), 3000));
        assertEquals(20, TaskCenterTest.coins(host) - before);
        bubble.performClick();
        host.await(() -> false, 300);
        assertEquals("cooling down", 20, TaskCenterTest.coins(host) - before);
    }
}
