/*
 * Builds HelpTopics on the event thread over a plain frame, switches to each listed topic, and
 * fails if the text shown is empty or starts with the not-found message.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

class HelpTopicsTest {

    @Test
    void everyTopicLoadsItsText() throws Exception {
        JFrame frame = new JFrame();
        // A one-slot array lets the lambda hand back the instance it builds.
        HelpTopics[] help = new HelpTopics[1];
        TestSupport.onEdt(() -> help[0] = new HelpTopics(frame));
        for (String topic : help[0].topics) {
            help[0].changeTopic(topic);
            String text = help[0].helpText.getText();
            assertFalse(text.isEmpty() || text.startsWith("Unable to find file"), topic);
        }
        frame.dispose();
    }
}
