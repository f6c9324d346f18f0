package pipeline;

import Ri.G_2;

import kotlin.coroutines.CoroutineContext;

import y8.F_2;
import y8.s_2;
import y8.t_2;

/**
 * Implementations supply the settings, attributes, engine and coroutine context.
 */
public interface PluginSession extends s_2, G_2 {
    public t_2 getSettings();

    public abstract D8.f_2 getAttributes();

    @Override
    public abstract CoroutineContext a();

    public F_2 getEngine();
}
