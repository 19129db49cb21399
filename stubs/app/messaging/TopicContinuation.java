// Stand-in for the Firebase messaging step that subscribes a topic, which can't be had here.
package app.messaging;

import com.google.firebase.messaging.Continuation;
import com.google.firebase.messaging.Task;
import com.google.firebase.messaging.TopicsSubscriber;

public final class TopicContinuation implements Continuation<TopicsSubscriber, Void> {
    private final String topic;

    // kind is the host's step number; this stand-in has one step, subscribing.
    public TopicContinuation(int kind, String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribe(topic);
    }
}
