package app.game;

public class AnimatedSprite extends u1.g_2 {
	public com.badlogic.gdx.graphics.g2d.Animation<c1.n_2> animation;
	float stateTime;
	c1.n_2 frame;
	private boolean playing;

	public AnimatedSprite(w1.a_2<c1.m_2.a_2> regions, float frameDuration) {
		super(regions.get(0));
		r0(P() / 2, D() / 2);
		playing = false;
		animation = new com.badlogic.gdx.graphics.g2d.Animation<c1.n_2>(frameDuration, regions);
		stateTime = 0;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	@Override
	public void n(float deltaTime) {
		super.n(deltaTime);
		if (playing) {
			stateTime += deltaTime;
			// The key frame loops, and a new drawable is set on every update while playing.
			frame = animation.getKeyFrame(stateTime, true);
			S0(new v1.p_2(frame));
		} else {
			// Stopping rewinds, so the next play starts from the first frame.
			if (stateTime != 0) {
				stateTime = 0;
			}
		}
	}
}
