/*
 * A two-argument suspending block that, when run, puts a SubCategoriesFragment for one group
 * position into nav_host_container through the parent fragment manager. It carries the owning
 * ChannelsListFragment and the group position. create copies both into a fresh instance, and
 * invoke runs that copy with Unit.
 */
package app.channels;

import androidx.fragment.app.BackStackRecord;

import com.bravovex.hasontv.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.ChannelsListFragment$loadServer2Channels$2", f = "ChannelsListFragment.kt", l = {}, m = "invokeSuspend")
public final class ChannelsServer2Action extends SuspendLambda implements Function2 {
    // Group index passed unchanged to SubCategoriesFragment.Factory.newInstance.
    public final int $groupPosition;

    public final ChannelsListFragment fragment;

    public ChannelsServer2Action(ChannelsListFragment fragment, int groupPosition, Continuation<? super ChannelsServer2Action> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.$groupPosition = groupPosition;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new ChannelsServer2Action(this.fragment, $groupPosition, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object channels, Object completion) {
        // The scope argument is only cast, because create never reads it. Each call builds a new
        // instance, so one block object can be invoked more than once.
        return ((ChannelsServer2Action) (Object) this.create((CoroutineScope) channels, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, before any fragment state is read.
        ResultKt.throwOnFailure(completion);
        // Skips navigation once the fragment is detached, since getParentFragmentManager throws
        // when the fragment has no manager.
        if (!this.fragment.isAdded()) {
            return Unit.INSTANCE;
        } else {
            int noId = SubCategoriesFragment.NO_ID;
            String category = this.fragment.category;
            // A null category or serverId falls back to a fixed default, an Arabic word or the
            // empty string, so newInstance is never given null for either.
            if (category == null) {
                category = "عام";
            }

            String serverId = this.fragment.serverId;
            if (serverId == null) {
                serverId = "";
            }

            SubCategoriesFragment subCategoriesFragment = SubCategoriesFragment.Factory.newInstance(category, $groupPosition, serverId);
            BackStackRecord fragmentTra = new BackStackRecord(fragment.getParentFragmentManager());
            fragmentTra.e(subCategoriesFragment, R.id.nav_host_container);
            fragmentTra.h(true);
            return Unit.INSTANCE;
        }
    }
}
