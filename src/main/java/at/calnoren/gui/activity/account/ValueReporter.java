/*
 * Reports a key and string value, and ends a session, through a delegate held as Object and cast
 * to m on every call. The no-argument constructor leaves delegate null, so any call made before
 * delegate is set throws NullPointerException.
 */
package at.calnoren.gui.activity.account;

public final class ValueReporter {

	public static ValueReporter instance;
	public Object delegate;

	public ValueReporter(Object delegate) {
		this.delegate = delegate;
	}

	public void reportValue(String key, String value){
		com.dynatrace.android.agent.m action = (com.dynatrace.android.agent.m) delegate;
		String[] values = {value};
		if (action.k()) {
			// Once n.get() reaches k.t nothing is sent. m_2 is incremented, and its new value goes
			// into the limit message when r.a is true.
			if (action.l_2.n.get() >= com.dynatrace.android.agent.k.t) {
				int incrementAndGet = action.l_2.m_2.incrementAndGet();
				if (com.dynatrace.android.agent.r.a) {
					com.dynatrace.android.agent.util.d.k(com.dynatrace.android.agent.l.x,
							"Limit of actions is reached for reporting values, dropped events: " + incrementAndGet);
					return;
				}
			} else {
				// The value travels as a one-element array; when h.a returns null, nothing is
				// passed on to h.
				com.dynatrace.android.agent.k event = com.dynatrace.android.agent.h.a(key, 8, action.q_2, null, action.h_3, action.i, values);
				if (event != null) {
					action.h(event);
				}
			}
		}
	}

	public void finishSession(){
		com.dynatrace.android.agent.m action = (com.dynatrace.android.agent.m) delegate;
		action.z(com.dynatrace.android.agent.m.K);
		action.v();
	}

	public ValueReporter() {}
}
