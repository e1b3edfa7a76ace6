/*
 * Base type for effects that are both event sources and queued tasks.
 */
package com.torvetec.lib.effect;

import com.torvetec.lib.display.EventSource;
import com.torvetec.lib.task.Task;

public abstract class Effect extends EventSource implements Task {

}
