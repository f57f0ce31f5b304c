package valrarix._engine20;

/**
 * Frame timing: updateTime() once a frame sets sTimeDelta to the seconds since the previous call
 * (0 on the first).
 */
public class GlobalTime {
  public float sTimeDelta = 0.0f;
  private long _lastNS = 0;

  public void updateTime() {
    long now = System.nanoTime();
    sTimeDelta = (_lastNS == 0) ? 0.0f : (now - _lastNS) * 1e-9f;
    _lastNS = now;
  }
}
