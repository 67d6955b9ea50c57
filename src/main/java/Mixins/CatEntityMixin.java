/*
 * Mixin injected at the head of class_1451's "tick" method, so onTick runs once per tick of every
 * class_1451 instance and stores its counters and flags as @Unique fields on that instance. Each
 * tick it runs owner-facing helpers, weather helpers gated on method_6181(), a switch of resting
 * state every 500th tick, and the item, villager and fish helpers that look for nearby entities in
 * boxes around the cat. The helpers are coupled through shared flags such as notinmoodtoplay,
 * isbusyhunting, gotpickedup, hascod, IsWet and IsBelowRain. Some helpers read a flag that a later
 * step of the same tick sets, so they see the previous tick's value, and the order of calls in
 * onTick therefore matters.
 */
package Mixins;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

import net.minecraft.class_1268;
import net.minecraft.class_1296;
import net.minecraft.class_1422;
import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2752;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1451.class)
public abstract class CatEntityMixin {
    /**
     * Counts calls to onTick, up to 500, then resets; that is the period of the tamed and untamed
     * state switch.
     */
    @Unique private int tickCounter = 0;
    /**
     * Counts ticks spent chasing an item; every 30th such tick plays a sound and may throw the
     * item.
     */
    @Unique int playtick = 0;
    /**
     * Wraps through 0 to 3 (modulo 4) on each throw.
     */
    @Unique int numberofthrows = 0;
    @Unique int pettick = 0;
    /**
     * Grows by one on every tick and is reset only after a pickup ends; the 200 and 450 thresholds
     * in BabyvillagerAnnoysCat are both measured from that reset.
     */
    @Unique int villagerhappy = 0;
    /**
     * Starts at 200 and grows every tick, so villager play is allowed for 600 ticks before it
     * reaches 800. It returns to 0 only on a tick with no villagers in range.
     */
    @Unique int tiredofplaying = 200;
    /**
     * Holds at most 20 owner positions, oldest at the head, for the idle check.
     */
    @Unique  private final Queue<class_243> ownerPositions = new LinkedList<>();
    @Unique    class_243 zerospeed = new class_243(0.0, 0.0, 0.0);
    /**
     * The four throw velocities; detectAndMoveToItems picks one at random for each throw.
     */
    @Unique     class_243 itemspeed = new class_243(0.6, 0.0, 0.3);
    @Unique      class_243 itemspeed1 = new class_243(0.3, 0.5, -0.6);
    @Unique       class_243 itemspeed2 = new class_243(-0.8, 0.2, 0.4);
    @Unique        class_243 itemspeed3 = new class_243(0, 0, 0.5);
    /**
     * Used squared against method_1027 in CorrectTamedCat, so the comparison needs no square root.
     */
    @Unique   double tamedspeed = 0.1;
    @Unique boolean notinmoodtoplay = false;
    @Unique  boolean gotpickedup = false;
    @Unique  boolean gothurt = false;
    @Unique boolean isbusyplaying = false;
    @Unique  boolean isbusyhunting = false;
    @Unique int hurttick = 0;
    /**
     * Deferred request: set during villager play and consumed at the start of the next onTick,
     * which calls method_5848 again.
     */
    @Unique boolean endplaytime = false;
    @Unique int codtick = 0;
    @Unique boolean likedvillager = false;
    @Unique boolean hascod = false;
    @Unique int begforfood = 0;
    @Unique int coddelay = 0;
    @Unique int saturationtick = 0;
    @Unique boolean isfull = false;
    @Unique  int particletick = 0;
    @Unique int meowtick = 0;
    @Unique boolean wanderaround = false;
    @Unique boolean IsWet = false;
    @Unique int StormParticleAndSoundTick = 0;
    @Unique int SoundTick = 0;
    @Unique boolean IsBelowRain = false;
    @Unique int WaitTick = 0;
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo info) {
        // The cast goes through Object because the mixin class is not a subtype of class_1451 at
        // compile time; once merged, this is the class_1451 instance.
        class_1451 cat = (class_1451) (Object) this;


        // These three helpers run on every tick, whatever method_6181() returns.
        LookatOwnerAndMeow(cat);
        CatLayDownOnFeet(cat);
        BabyvillagerAnnoysCat(cat);

        if (cat.method_6181()) {
            cat.method_5880(true);
            handleOwnerDisconnected(cat);
                RainyDay(cat);
                IsAfraidOfStorm(cat);
        }
        // Recomputed every tick after the helpers above, so RainyDay, IsAfraidOfStorm and
        // handleOwnerDisconnected always see the previous tick's IsWet.
        IsWet = cat.method_37908().method_8311(cat.method_24515()) && (cat.method_37908().method_8419() || cat.method_37908().method_8546());
        // RainyDayUntamed runs before IsBelowRain is updated, so it reads last tick's value; on
        // the first tick of weather it is still false and the cat does not move.
        if ((cat.method_37908().method_8546() || cat.method_37908().method_8419()) && !cat.method_6181()) {RainyDayUntamed(cat);
        IsBelowRain = cat.method_37908().method_8311(cat.method_24515());} else IsBelowRain = false;

        // WaitTick is never reset between separate spells of weather, so ticks counted in several
        // short spells add up toward 120.
        if (!cat.method_37908().method_8311(cat.method_24515()) && (cat.method_37908().method_8419() || cat.method_37908().method_8546())) {WaitTick++;}
        if (WaitTick >= 120) {IsWet = false; WaitTick = 0;}

        // Pre-increment: the first switch happens on the 500th call, then every 500 calls.
        if (++tickCounter == 500) {
            tickCounter = 0;
            if (!cat.method_6181()) {
                handleUntamedCatBehavior(cat);
            } else {
                handleTamedCatBehavior(cat);
            }
        }

        if ((cat.method_6172() || cat.method_16086()) && !cat.method_6181()) {
            correctCatState(cat);
            notinmoodtoplay = true;
        }

        if (isfull) saturationtick++;
        if (saturationtick >= 380) isfull = false;
        if (cat.method_24345() && cat.method_6181() && !cat.method_16086()) {
            cat.method_6179(true);
        }
        if(cat.method_6032() == cat.method_6063()) gothurt = false;
        if ((cat.method_6172() || cat.method_16086()) && cat.method_6181()) {
            CorrectTamedCat(cat);
            notinmoodtoplay = true;

        }
        if(endplaytime) {cat.method_5848(); endplaytime = false;}
        // Overwrites the clear above: gothurt holds only while method_6063() exceeds method_6032()
        // and gotpickedup is set. BabyvillagerAnnoysCat reads the value from the previous tick.
        gothurt = cat.method_6063() > cat.method_6032() && gotpickedup;
        if (cat.method_6181()) {
            // Records one owner position per tick; a null owner is ignored inside Trackownerpos.
            Trackownerpos((class_1657) cat.method_35057());
        }

        // True unless both method_16086() and method_6172() hold. The two helpers read
        // notinmoodtoplay before it is cleared here, so they see the value the state helpers set
        // this tick.
        if(!cat.method_16086() || !cat.method_6172()) {
            detectAndMoveToItems(cat);
            cathuntsfish(cat);
            notinmoodtoplay = false;
        }
    }
    @Unique
    private void handleUntamedCatBehavior(class_1451 cat) {
        cat.method_5880(false);
        // Runs only when method_23966() on the navigator is false. The inner reversal needs both
        // rolls, 0.5 × 0.1, a 5% chance per 500-tick period.
        if (!cat.method_5942().method_23966() && (!cat.method_6172() || !cat.method_16086())) {
            if (Math.random() < 0.5) {
                cat.method_16088(false);
                cat.method_6179(true);
                notinmoodtoplay = true;
                if (Math.random() < 0.1 && (!cat.method_6172() || cat.method_16086())) {
                    cat.method_6179(false);
                    cat.method_16088(true);
                    notinmoodtoplay = true;
                }
            }
        }
    }

    @Unique
    private void handleTamedCatBehavior(class_1451 cat) {
        cat.method_5880(true);
        // The first branch needs method_6172(), a 50% roll and wanderaround false. Only if it
        // fails does the 20% branch for method_16086() get a roll.
        if (cat.method_6172() && Math.random() < 0.5 && !wanderaround) {
            cat.method_6179(false);
            cat.method_16088(true);
            notinmoodtoplay = true;
        } else if (Math.random() < 0.2 && cat.method_16086()) {
            cat.method_16088(false);
            cat.method_6179(true);
            notinmoodtoplay = true;
        }
        // Catidle runs on every call, so the idle check also happens only once per 500 ticks.
        Catidle(cat);
    }

    @Unique
    private void correctCatState(class_1451 cat) {
        // Exact equality with the zero vector, so any nonzero velocity, however small, clears both
        // states.
        if (!cat.method_18798().equals(zerospeed)) {
            cat.method_6179(false);
            cat.method_16088(false);
            notinmoodtoplay = false;
        }
    }

    @Unique
    private void CorrectTamedCat(class_1451 cat) {
        // Compares squared speed with 0.1² = 0.01. For example, velocity (0.08, 0, 0.08) gives
        // 0.0128, about 0.113 in length, so the state is cleared.
        if (cat.method_18798().method_1027() > tamedspeed * tamedspeed) {
            cat.method_6179(false);
            cat.method_24346(false);
            cat.method_16088(false);
            notinmoodtoplay = false;
        }
    }

    @Unique
    public void handleOwnerDisconnected(class_1451 cat) {
        class_1657 owner = (class_1657) cat.method_35057();
        // Both flags need a non-null owner for which method_24516 returns false, at 40.0 for
        // sleepnearby and at 20.0 for wanderaround; wanderaround is read later by
        // handleTamedCatBehavior.
        boolean sleepnearby = owner != null && !owner.method_24516(cat, 40.0);
        wanderaround = owner != null && !owner.method_24516(cat, 20.0);
        if (sleepnearby && !IsWet) {
            cat.method_6179(false);
            cat.method_24346(true);
            cat.method_16088(true);
            notinmoodtoplay = true;
        }
    }

    @Unique
    private void Trackownerpos(class_1657 owner) {
        if (owner == null) return;
        class_243 currentPosition = owner.method_19538();
        // Dropping the head before adding keeps the queue at 20 entries, so the head is the oldest
        // position recorded.
        if (ownerPositions.size() >= 20) {
            ownerPositions.poll();
        }
        ownerPositions.add(currentPosition);
    }

    @Unique
    private boolean isPlayerIdle(class_1657 owner) {
        // Needs a full queue, about 20 ticks of history, before it can report idle.
        if (ownerPositions.size() < 20) return false;
        class_243 oldPosition = ownerPositions.peek();
        class_243 currentPosition = owner.method_19538();
        // Exact equality of the oldest stored position and the current one. An owner who moves
        // away and returns to the exact same spot also counts as idle.
        return oldPosition.equals(currentPosition);
    }

    @Unique
    private void Catidle(class_1451 cat) {
        class_1657 owner = (class_1657) cat.method_35057();
        if (owner != null && isPlayerIdle(owner)) {
            cat.method_24346(true);
            cat.method_6179(true);
            notinmoodtoplay = true;
        }
    }

    @Unique  private void detectAndMoveToItems(class_1451 cat) {
        // A cube extending 5 blocks each way from the cat's position.
        class_238 searchArea = new class_238(
                cat.method_19538().method_1031(-5, -5, -5),
                cat.method_19538().method_1031(5, 5, 5)
        );
        java.util.List<class_1542> items = cat.method_37908().method_8390(
                class_1542.class, searchArea, item -> true
        );
        // The list is non-empty here, so min always finds an item and closestItem is not null.
        if (!items.isEmpty() && !notinmoodtoplay && !isbusyhunting && !gotpickedup && !IsBelowRain) {
            class_1542 closestItem = items.stream()
                    .min(Comparator.comparingDouble(item -> item.method_5858(cat)))
                    .orElse(null);
            cat.method_5942().method_6335(closestItem, 1.3);
            isbusyplaying = true;
            cat.method_16088(false);
            // Navigation is reissued every tick, but the sound, facing and throw attempt happen
            // only on every 30th tick.
            if (++playtick >= 30) {
                playtick = 0;
                cat.method_5783(class_3417.field_14741, 1.0F, 1.0F);
                cat.method_5951(closestItem, 0, 0);
                if (cat.method_5858(closestItem) < 2) {
                    // Math.random() is below 1, so the index is 0 to 3; the default arm covers 3.
                    class_243 velocity = switch ((int)(Math.random() * 4)) {
                        case 0 -> itemspeed;
                        case 1 -> itemspeed1;
                        case 2 -> itemspeed2;
                        default -> itemspeed3;
                    };
                    closestItem.method_45319(velocity);
                    closestItem.method_37908().method_8406(class_2398.field_11211,
                            closestItem.method_23317(),
                            closestItem.method_23318() + 0.5,
                            closestItem.method_23321(),
                            0.3, 0.0, -0.3);
                    numberofthrows = (numberofthrows + 1) % 4;
                }
            }
        }
    }
    @Unique
    private void BabyvillagerAnnoysCat(class_1451 cat) {
        tiredofplaying++;
        villagerhappy++;
        class_238 box = new class_238(
                cat.method_19538().method_1031(-10, -10, -10),
                cat.method_19538().method_1031(10, 10, 10)
        );

        java.util.List<class_1646> villagers = cat.method_37908().method_8390(
                class_1646.class, box, class_1296::method_6109
        );
        // Both helpers run even when the list is empty; feedfishtocat still advances begforfood
        // then.
        feedfishtocat(cat, villagers);
        getfish(cat, villagers);
        if (!villagers.isEmpty()) {
            // The counters below advance once per villager per tick, so with two villagers in
            // range pettick reaches 80 in 40 ticks.
            for (class_1646 villager : villagers) {
                if (gothurt) {
                    // Builds a target 10 blocks from the cat, on the side away from this villager;
                    // with several villagers, the last one in the list sets the final target.
                    class_243 awayDirection = cat.method_19538()
                            .method_1020(villager.method_19538())
                            .method_1029()
                            .method_1021(10);
                    class_243 targetPos = cat.method_19538().method_1019(awayDirection);

                    cat.method_5942().method_6337(
                            targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 1.4
                    );
                    cat.method_5848();
                    // Equality test: the sound plays once every 60 ticks while the cat stays hurt.
                    if (++hurttick == 60) {
                        cat.method_5783(class_3417.field_14938, 1.0F, 1.0F);
                        hurttick = 0;
                    }
                }

                if (tiredofplaying < 800 && !hascod && !isbusyhunting) {
                    villager.method_5942().method_6335(cat, 0.5);
                    villager.method_5951(cat, 0, 0);
                    cat.method_5951(villager, 0, 0);
                    isbusyplaying = true;

                    // After 80, pettick keeps growing while the distance test fails, so the test
                    // is retried each tick until method_5858 is below 5.0.
                    if (++pettick >= 80) {
                        if (cat.method_5858(villager) < 5.0) {
                            pettick = 0;
                            cat.method_37908().method_8406(class_2398.field_11211,
                                    cat.method_23317(),
                                    cat.method_23318() + 0.5,
                                    cat.method_23321(), 0.3, 0.3, -0.3);
                            cat.method_5783(class_3417.field_14741, 1.0F, 1.0F);
                            villager.method_5783(class_3417.field_19152, 1.0F, 1.5F);
                            isbusyplaying = true;
                            if (Math.random() < 0.2)
                                cat.method_5783(class_3417.field_14589, 1.0F, 1.0F);
                        }
                    }

                    // likedvillager is set only in feedfishtocat, so a pickup needs a prior
                    // feeding. gotpickedup then blocks another pickup until release.
                    if (villagerhappy >= 200
                            && !gotpickedup
                            && cat.method_5858(villager) < 5.0
                            && !cat.method_6181()
                            && !notinmoodtoplay
                            && likedvillager
                            && !isbusyhunting) {
                        cat.method_5873(villager, false);
                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318(),
                                cat.method_23321(), 0.3, 0.3, -0.3);
                        villager.method_37908().method_8406(class_2398.field_11201,
                                villager.method_23317(), villager.method_23318() + 0.5,
                                villager.method_23321(), 0, 0, 0);
                        gotpickedup = true;
                    }

                    // Checked in the same pass as the pickup. If villagerhappy is already at 450
                    // or more, say 600, when the pickup happens, the cat is released on that same
                    // tick.
                    if (villagerhappy >= 450
                            && !cat.method_6181()
                            && gotpickedup) {
                        endplaytime = true;
                        cat.method_5848();
                        gotpickedup = false;

                        // Runs only when field_9236 is set; it sends a class_2752 built from the
                        // cat to each player in method_18456 that is a class_3222.
                        if (cat.method_37908().field_9236) {
                            for (class_1657 player : cat.method_37908().method_18456()) {
                                if (player instanceof class_3222) {
                                    ((class_3222) player).field_13987.method_14364(new class_2752(cat));
                                }
                            }
                        }
                        villager.method_5783(class_3417.field_19152, 1.0F, 1.5F);
                        villagerhappy = 0;
                    }
                } else isbusyplaying = false;
            }
        } else if (tiredofplaying > 800) {
            endplaytime = true;
            cat.method_5848();
            tiredofplaying = 0;
            isbusyplaying = false;
        }
    }

    @Unique
    private void getfish(class_1451 cat, java.util.List<class_1646> villagerEntities) {
        for (class_1646 villager : villagerEntities) {

            // With a 0.4 chance per villager per tick, reaching exactly 120 takes about 120 / 0.4
            // = 300 ticks with one villager. hascod is shared, so only one villager gets a cod at
            // a time.
            if (Math.random() < 0.4 && !hascod) {
                if (++coddelay == 120) {
                    villager.method_35199().method_5491(new class_1799(class_1802.field_8429, 1));
                    class_1799 codstack = new class_1799(class_1802.field_8429);
                    villager.method_6122(class_1268.field_5808, codstack);
                    hascod = true;
                    coddelay = 0;
                }
            }

            if (cat.method_5858(villager) > 1.0
                    && !gotpickedup
                    && !gothurt
                    && hascod
                    && !cat.method_6181()
                    && !isbusyhunting) {
                // Each villager in the loop reissues the move, so with several villagers the last
                // qualifying one is the target.
                cat.method_5942().method_6335(villager, 1.0);
                cat.method_5951(villager, 0, 0);
                isbusyplaying = true;

                // begforfood also rises once per tick in feedfishtocat, so it reaches 120 faster
                // than this branch alone would make it.
                if (++begforfood >= 120) {
                    cat.method_5783(class_3417.field_16438, 1.0F, 1.0F);
                    begforfood = 0;
                }
                if(hascod) cat.method_5951(villager, 0, 0);
            }
            else if (cat.method_5858(villager) < 1.0
                    && !gotpickedup
                    && !gothurt
                    && hascod
                    && !cat.method_6181()) {
                cat.method_5942().method_6340();

                if (++begforfood >= 120) {
                    cat.method_5783(class_3417.field_16438, 1.0F, 1.0F);
                    begforfood = 0;
                }
            } else isbusyplaying = false;
        }
    }
    @Unique
    private void feedfishtocat(class_1451 cat, java.util.List<class_1646> villagerEntities) {
        begforfood++;
        for (class_1646 villager : villagerEntities) {

            // Any villager that holds a field_8429 stack qualifies, not only the one given the cod
            // in getfish.
            if (villager.method_35199().method_18861(class_1802.field_8429) > 0) {
                double distance = villager.method_5858(cat);

                if (distance < 3.0 && !gotpickedup) {
                    // codtick keeps counting while isbusyhunting is true, so feeding fires at once
                    // when hunting stops.
                    if (++codtick >= 120 && !isbusyhunting) {
                        villager.method_35199().method_20631(class_1802.field_8429, 1);
                        cat.method_6025(2.0F);
                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);

                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);

                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);

                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);

                        cat.method_37908().method_8406(class_2398.field_11201,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);

                        cat.method_37908().method_8406(class_2398.field_28479,
                                cat.method_23317(), cat.method_23318() + 1.0, cat.method_23321(), 0.3, 0.3, -0.3);


                        cat.method_5783(class_3417.field_16439, 1.0F, 1.0F);
                        villager.method_5783(class_3417.field_19152, 1.0F, 1.5F);
                        // Empties the main hand slot that getfish filled, and hascod is cleared so
                        // getfish can supply another.
                        villager.method_6122(class_1268.field_5808, class_1799.field_8037);
                        codtick = 0;
                        hascod = false;
                        if (!cat.method_6181()) {
                            likedvillager = true;
                        }
                    }
                }
            }
        }
    }

    @Unique
    private void cathuntsfish(class_1451 cat) {
        class_238 box = new class_238(
                cat.method_19538().method_1031(-10, -10, -10),
                cat.method_19538().method_1031(10, 10, 10)
        );

        // A box 10 blocks each way; every class_1422 in it is a candidate.
        java.util.List<class_1422> fish = cat.method_37908().method_8390(class_1422.class, box, fishEntity -> true);
        // Cleared first, then each fish that is not skipped overwrites it, so the last fish
        // processed decides its final value.
        isbusyhunting = false;
        for (class_1422 fishEntity : fish) {
            class_2338 fishPos = fishEntity.method_24515();
            class_2338 fishPosBelow = fishPos.method_10074();
            net.minecraft.class_2680 blockState = cat.method_37908().method_8320(fishPos);
            net.minecraft.class_2680 blockStateBelow = cat.method_37908().method_8320(fishPosBelow);
            // Only chase fish that are out of the water
            if (blockState.method_26227().method_15767(net.minecraft.class_3486.field_15517) ||  (blockStateBelow.method_26227().method_15767(net.minecraft.class_3486.field_15517) && !notinmoodtoplay))
                continue;

            // The chase branch and the catch branch use the same 1.5 threshold; at exactly 1.5
            // neither runs.
            if(!notinmoodtoplay && !IsBelowRain && cat.method_5858(fishEntity) > 1.5) {
                cat.method_5942().method_6335(fishEntity, 1.5);
                cat.method_5951(fishEntity, 0, 0);
                isbusyhunting = true;
            }
           else{
               isbusyhunting = false;
            }
            // Stops navigation, faces the fish through method_5702 and calls method_6121 on it;
            // this does not check IsBelowRain.
            if(!notinmoodtoplay && cat.method_5858(fishEntity) < 1.5) {
                cat.method_5942().method_6340();
                cat.method_5702(class_2183.class_2184.field_9851, fishEntity.method_19538());
                cat.method_6121(fishEntity);
            }


        }


    }
    @Unique
    private void LookatOwnerAndMeow(class_1451 cat) {
        class_1657 owner = (class_1657) cat.method_35057();
        // Only when method_24516 is true at range 10; meowtick advances only on those ticks.
        if (owner != null && owner.method_24516(cat, 10.0)) {
            cat.method_5951(owner, 1.0F, 1.0F);
            if (++meowtick >= 60) {
                cat.method_5783(class_3417.field_14589, 1.0F, 1.0F);
                meowtick = 0;
            }
        }
    }
    @Unique
    private void CatLayDownOnFeet(class_1451 cat) {
        class_1657 owner = (class_1657) cat.method_35057();
            // particletick is shared with RainyDay and reset here every 20 ticks while the owner
            // is within range 1.
            if (owner != null && owner.method_24516(cat, 1)) {
                cat.method_6179(false);
                cat.method_16088(true);
                if (++particletick >= 20) {
                    cat.method_37908().method_8406(class_2398.field_11201,
                            cat.method_23317(),
                            cat.method_23318(),
                            cat.method_23321(), 0, 0.3, 0);
                    particletick = 0;
                }
            }
    }
    @Unique
    private void RainyDay(class_1451 cat) {
        // Needs method_8419() and method_8311() at the cat's block position, and method_8546()
        // false; storms are handled by IsAfraidOfStorm.
        if (cat.method_37908().method_8419() && cat.method_37908().method_8311(cat.method_24515()) && !cat.method_37908().method_8546()) {
        SoundTick++;
            class_1657 owner = (class_1657) cat.method_35057();
            if (owner != null){
                cat.method_5942().method_6335(owner, 1.3);
                if(IsWet) cat.method_37908().method_8406(class_2398.field_11232,
                        cat.method_23317(),
                        cat.method_23318(),
                        cat.method_23321(), 1, 0.3, 1);
            }
            else RainyDayUntamed(cat);
            // particletick is reset at 20 by CatLayDownOnFeet, so here it stays at or below 20.
            if (particletick <= 120) {
                cat.method_37908().method_8406(class_2398.field_11232,
                        cat.method_23317(),
                        cat.method_23318(),
                        cat.method_23321(), 1, 0.3, 1);
            }
        }
    }
    @Unique
    private void IsAfraidOfStorm(class_1451 cat) {
        class_1657 owner = (class_1657) cat.method_35057();
        // Only when method_8546() holds and the owner is within range 15; the hiding spot found
        // below replaces the move toward the owner.
        if (cat.method_37908().method_8546() && owner != null && owner.method_24516(cat, 15)) {
            cat.method_5942().method_6335(owner, 1.5);
            StormParticleAndSoundTick++;
            if (StormParticleAndSoundTick >= 80) {
                // When method_6109() is true both sounds play on the same tick: first at pitch
                // 1.5, then at pitch 1.0.
                if (cat.method_6109()) {
                    cat.method_5783(class_3417.field_16438, 1.0F, 1.5F);
                    StormParticleAndSoundTick = 0;
                }
                cat.method_5783(class_3417.field_16438, 1.0F, 1.0F);
                StormParticleAndSoundTick = 0;
            }
            // Called every tick during a storm, so up to 2,205 positions may be checked per tick.
            class_2338 HidingSpot = FindHidingspot(cat);
            if(HidingSpot != null){
                cat.method_5942().method_6337(HidingSpot.method_10263(), HidingSpot.method_10264(), HidingSpot.method_10260(), 1.4);
               if(IsWet) cat.method_37908().method_8406(class_2398.field_11232,
                        cat.method_23317(),
                        cat.method_23318(),
                        cat.method_23321(), 1, 0.3, 1);
            }
        }
        }
    @Unique
    public class_2338 FindHidingspot(class_1451 cat) {
        class_2338 CatPos = cat.method_24515();
        // Scans 21 × 21 × 5 positions in x, then z, then y order and returns the first match, so
        // spots toward negative x and z win over nearer ones.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int y = -2; y <= 2; y++) {
                    class_2338 pos = CatPos.method_10069(x, y, z);
                    if (IsSafeHidingSpot(cat, pos)) return pos;
                }
            }
        }  return null;
    }
    @Unique  private boolean IsSafeHidingSpot(class_1451 cat, class_2338 pos) {
        // A spot qualifies when method_26212 holds for the block state above pos and method_22347
        // holds for pos itself.
        return cat.method_37908().method_8320(pos.method_10084()).method_26212(cat.method_37908(), pos.method_10084())
                && cat.method_37908().method_22347(pos);
    }
    @Unique private void RainyDayUntamed(class_1451 cat) {
        if (cat.method_37908().method_8419() && cat.method_37908().method_8311(cat.method_24515())) {
            class_2338 shelterPos = findShelter(cat);
            // Uses last tick's IsBelowRain, which is set only for cats where method_6181() is
            // false.
            if (shelterPos != null && IsBelowRain) {
                cat.method_5942().method_6337(shelterPos.method_10263(), shelterPos.method_10264(), shelterPos.method_10260(), 1.2);
                if(IsWet) cat.method_37908().method_8406(class_2398.field_11232,
                        cat.method_23317(),
                        cat.method_23318(),
                        cat.method_23321(), 1, 0.3, 1);
            }
        }
    }
    @Unique private class_2338 findShelter(class_1451 cat) {
        class_2338 catPos = cat.method_24515();
        class_1937 world = cat.method_37908();
        int searchRadius = 10;
        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    class_2338 checkPos = catPos.method_10069(dx, dy, dz);
                    // Same scan order as FindHidingspot; the first position where method_8311 is
                    // false and the block state reports method_26215 is returned.
                    if (!world.method_8311(checkPos) && world.method_8320(checkPos).method_26215()) {
                        return checkPos;
                    }
                }
            }
        }
        return null;
    }

}
