/*
 * Drives one actor whose behaviour branches on kind. For kind 0 the shared Object fields hold a
 * scene, a list of ObstacleSprite riders and sprites; for any other kind they hold int frame
 * arrays and a ShieldUnit, so the stored objects must match the kind or the casts fail. Kind 0
 * follows its rider and, after the rider's animation ends, moves on to the next sprite in the list
 * or hops two entries ahead with gravity. Other kinds approach the mine cart, play a hit
 * animation, stand, then walk off the left edge. Only kind 1 reacts to hits.
 */
package unnamed;

public final class CoasterCar extends ActorHost {
   public Object view; // StageScene9 (kind 0) / ShieldUnit (other kinds)
   /**
    * 0 selects the rider-following behaviour; any other value selects the frame-array behaviour.
    */
   public final int kind;
   public Object track; // ObjectList (kind 0) / int[][][][] (other kinds)
   /**
    * Kind 0 uses 1, 2 or 3 to pick the hop's launch speed and as the shake factor in drawAll;
    * other kinds store the Y beside the mine cart here.
    */
   public int targetY;
   public int targetX;
   public Object rider; // ObstacleSprite (kind 0) / int[][][] (other kinds)
   public Object anchorRider; // ObstacleSprite (kind 0) / int[][][] (other kinds)
   /**
    * Kind 0 adds this to vy every falling tick, so it must be positive; other kinds store the
    * screen's left X when state 4 starts.
    */
   public double stepSize;
   /**
    * Kind 0: the number of ticks the hop lasts. Other kinds: the index into track of the next hit
    * animation.
    */
   public int stepIndex;
   public Object nextSegment; // Actor2 (kind 0) / int[][][] (other kinds)
   /** Ticks since the last hit (kind 1); a hit restarts it. */
   public int hitTimer;
   /** Set until the first fall below the top edge has stopped the BGM (once per car). */
   public boolean notifyPending = true;

   public CoasterCar(double x, double y, int type, int kind) {
      super(x, y, type);
      this.kind = kind;
   }

   /**
    * A null rider is stored as is and no pose is set.
    */
   public void attachRider(ObstacleSprite r) {
      this.rider = r;
      if(r != null) {
         r.setPose(r.frames[0]);
      }
   }

    @Override
    public void render(Canvas2 c) {
        switch (kind) {
        case 0:
            drawAll(c);
            return;

        default:
            super.render(c);
            return;

        }	
    }

    @Override
    public final void drawAll(Canvas2 c) {
        switch (kind) {
        case 0:
            // The car only wobbles while it has health and is in phase 1. The angle grows with
            // age, so with targetY 2 it is 0.4 per tick of age.
            boolean shake = this.health > 0 && this.phase == 1;
            if (shake) {
                c.save();
                c.rotate(this.age * this.targetY * 0.2, this.screenX, this.screenY);
            }

            super.drawAll(c);
            // Restore only when save ran, which is why shake is computed once above.
            if (shake) {
                c.restore();
            }
            return;

        default:
            super.drawAll(c);
            if (state == 2 && phase == 2) {
                // two five-pointed stars swinging side to side above the head
                int n = 5 * 2;
                int[][] star = new int[][] {
                            new int[n],
                            new int[n]
                };
                
                // Even indices are outer points of radius 20 and odd ones inner points of radius
                // 10, 36 degrees apart. The first point is at -PI/2, so one tip points along
                // negative y.
                for (int i = 0; i < n; ++i) {
                    int r = i % 2 == 0 ? 20 : 10;
                    double a = i * 2 * Math.PI / n - Math.PI / 2;
                    star[0][i] = (int)(r * Math.cos(a));
                    star[1][i] = (int)(r * Math.sin(a));
                }

                c.setColor(Color2.highlight);
                // With 0.3 per tick the swing repeats about every 21 ticks, since 2 * PI / 0.3 is
                // about 20.9.
                double a = this.age * 0.3;
                // swing is between -40 and 40. The second translate of -2 * swing moves the origin
                // from x+swing to x-swing, which mirrors the two stars around joint 6.
                int swing = (int) (40 * Math.sin(a));
                int x = (int)jointX(6);
                int y = (int) (jointY(6) - 40);
                c.save();
                c.translate(x + swing, y);
                c.fillPolygon(star);
                c.translate(-2 * swing, 0);
                c.fillPolygon(star);
                c.restore();
            }
            return;

        }	
    }

   @Override
   public void onHit(int type, Actor2 other) {
      switch (kind) {
      case 1:
         super.onHit(type, other);
         hitTimer = 0;
         // The hit animation cycles through track. With three entries stepIndex goes 0, 1, 2, 0.
         stepIndex = (stepIndex + 1) % ((int[][][][]) track).length;
         setState(2);
         // Only shots explode and leave a bullet hole on the ShieldUnit, at a random signed offset
         // on each axis.
         if (other instanceof ShotBase) {
            other.explode();
            BulletHole bh = new BulletHole((ShieldUnit) view, 0.1);
            ProxyHolder r = Game.random;

            int rx = r.nextRandomSigned(20);
            int ry = r.nextRandomSigned(20);
            bh.targetOffsetX = rx;
            bh.targetOffsetY = ry;
            Game.world.addObject(bh);
         }
         return;

      default:
         super.onHit(type, other);
         return;

      }	
   }

   @Override
   public void onReset() {
      switch (kind) {
      case 0:
         StageScene9 w = (StageScene9) view;
         // Kind 0 stops the scene timer and the music on reset; other kinds do nothing.
         w.getTimer().enabled = false;
         Game.bgmPlayer.stop(true);
         return;

      default:
         return;

      }	
   }

   @Override
   public final void onState(int t) {
      switch (kind) {
      case 0:
         // Entering state 1 starts the rider's own state 1, which tick waits on. State 3 also
         // calls the rider without a null check, so it needs a rider.
         if (t == 1) {
            Actor2 r = (ObstacleSprite) rider;
            if (r != null) {
               r.setState(1);
                 ((StageScene9) view).playSound("hey_girl");
            }
         } else if (t == 3) {
            ((ObstacleSprite) rider).setState(1);
         }
         return;

      default:
         if (t == 0) {
            passive = true;
            active = false;
         } else if (t == 1) {
            // Speed is the distance divided by 9, so the car covers it in about nine ticks; a
            // distance of 90 gives speed 10. If the car is already at or right of targetX, no
            // velocity is set.
            active = true;
                Actor2 minecart = Game.world.getMine();
                targetX = minecart.drawX + 60;
                targetY = minecart.drawY + minecart.height / 2 - height / 2;
                if (drawX < targetX) {
                    speed = MathUtil.distance(drawX, drawY, targetX, targetY) / 9.0;
                    setVelocity(angleToPoint(targetX, targetY), speed);
             }
         } else if (t == 4) {
            // Moves left at 5 per tick, and stepSize keeps the left edge at this moment for the
            // exit test in state 4.
            vx = -5;
            stepSize = Game.world.getScreenLeftX();
         }
         return;

      }	

   }

   @Override
   public final void tick() {
      switch (kind) {
      case 0:
         StageScene9 w = (StageScene9) view;
         ObjectList os = (ObjectList) track;

         if (state == 1) {
            ObstacleSprite r = (ObstacleSprite) rider;
            if (r == null) {
               setState(0);
               } else if (r.state == 1) {
                  // Waits until the rider has shown its last frame. For example, 4 frames of 5
                  // ticks finish when ticks reaches 15.
                  if ((r.frames.length - 1) * r.frameDuration <= r.ticks) {
                     Actor2 a;
                     // Searches from the end for the rider. If it is the last item, nothing
                     // happens and the car stays in state 1.
                     int i = os.items.size() - 1;
                     for(; i >= 0; --i) {
                        if((a = (Actor2)os.get(i))==rider) {
                           if(i < os.items.size() - 1) {
                              if((a = (Actor2)os.get(i + 1)) instanceof ObstacleSprite) {
                                 attachRider((ObstacleSprite) a);
                                 w.addStageValue(1);
                                 setState(0);
                              }
                           }
                           break;
                        }
                     }
                  }
               }
         } else if (state == 2) {
            ObstacleSprite r = (ObstacleSprite) rider;
            // Leaves state 2 once the rider is gone or back in state 0.
            if (r == null || r.state == 0) {
               setState(0);
            }
         } else if (state == 3) {
            switch (phase) {
            case 0:
               ObstacleSprite r = (ObstacleSprite) rider;
               if (r.state != 1) {
                  break;
               }
                    if ((r.frames.length - 1) * r.frameDuration <= r.ticks) {
                        Actor2 a;
                        for (int i = os.items.size() - 1; i >= 0; --i) {
                            if ((a = (Actor2) os.get(i)) == rider) {
                                // The hop needs an item two places after the rider. With 5 items a
                                // rider at index 2 targets index 4, but a rider at index 3
                                // returns. That return leaves tick at once and skips the falling
                                // and follow steps below.
                                if (os.items.size() - 2 <= i) {
                                    return;
                                }
                                // The entry right after the rider is skipped, and the target at i
                                // + 2 must be an Actor2. Clearing rider stops the follow step at
                                // the end of tick.
                                anchorRider = rider;
                                nextSegment = (Actor2)os.get(i + 2);
                                rider = null;
                                // Any targetY other than 1, 2 or 3 keeps the current vy.
                                vy = targetY == 1 ? -4.0 : (targetY == 2 ? -7.0 : (targetY == 3 ? -11.0 : vy));
                                // count the steps until the upward speed has turned into the same downward speed
                                stepIndex = 0;
                                double simVy = vy;
                                // stepSize must be positive, or this loop never ends. For example,
                                // with velocityY -4 and stepSize 1, simVy reaches 4 after 8 steps, so
                                // stepIndex is 8 and always at least 1.
                                while (true) {
                                    ++stepIndex;
                                    simVy += stepSize;
                                    if (-vy <= simVy) {
                                        break;
                                    }
                                }
                                w.playSound("hey_guys");
                                setPhase(1);
                            }
                        }
                    }
                    break;

            case 1:
                    // Gravity, as in the falling branch.
                    vy += stepSize;
                    int sx = ((Actor2)anchorRider).drawX;
                    // X moves linearly and in whole pixels from the anchor to the target. With
                    // anchor 100, target 180, stepIndex 8 and age 4 it gives 100 + 80 * 4 / 8 =
                    // 140.
                    setX(sx + (((Actor2)nextSegment).drawX - sx) * age / stepIndex);
                    // The car lands only when the target is an ObstacleSprite; otherwise it keeps
                    // flying under gravity.
                    if (age == stepIndex && nextSegment instanceof ObstacleSprite) {
                        attachRider((ObstacleSprite) nextSegment);
                        w.addStageValue(1);
                        setState(0);
                }
                    break;

            }
         }

         // Below the top edge the car either keeps falling or, when targetX is not past drawX,
         // snaps to just above the top, stops and plays a thud.
         if (drawY > 0) {
            if (targetX > drawX) {
               if (notifyPending) {
                  notifyPending = false;
                  Game.bgmPlayer.stop(true);	
               }
                    vy += stepSize;
                } else {
                    setY(-height / 2 + 10);
                    stop();
                    w.playSound("dosu");
            }
         }

            // This runs after the state logic, so a rider attached this tick is followed at once,
            // through its joint 2.
            Actor2 riderActor = (ObstacleSprite) rider;
            if (riderActor != null) {
                setPosition(riderActor.jointX(2), ((ObstacleSprite) rider).jointY(2));
            }

         return;

      default:
         int[][][] idle = (int[][][]) nextSegment;
         int[][][][] rail = (int[][][][]) track;
         int[][][] spin = (int[][][]) rider;

            // Facing changes only while moving, and moving right means mirrored; a stopped car
            // keeps its last facing.
            if (vx != 0) {
                mirrored = 0 < vx;
            }

        if (state == 1) {
            // Spins at 3 ticks per frame. Once the spin is done and the car has reached targetX,
            // it snaps there, stops and becomes hittable.
            if (phase == 0) {
                        animate(spin, age, 3, false);
                        if ((spin.length - 1) * 3 <= age) {
                            if (targetX <= drawX) {
                                setPosition(targetX, targetY);
                                vx = vy = 0;
                                passive = false;
                                setPhase(1);
                    }
                }
            } else if (phase == 1) {
                // After 80 ticks standing it turns passive and leaves.
                if (age == 80) {
                    passive = true;
                    setState(4);
                }
            }

        } else if (state == 2) {
            // A hit plays rail[stepIndex] at 7 ticks per frame, then the idle frames at 6 ticks
            // per frame with a screen shake and sound. It returns to state 3 50 ticks later.
            switch (phase) {
            case 0:
                        animate(rail[stepIndex], age, 7, false);
                        if (age == (rail[stepIndex].length - 1) * 7) {
                    setPhase(1);
                }
                break;

            case 1:
                        animate(idle, age, 6, false);
                        if (age == (idle.length - 1) * 6) {
                            passive = true;
                            Game.world.shakeScreen(1,10,true);
                            Game.world.playSound("doon");
                            setPhase(2);
                }
                break;

            case 2:
                    if (age == 50) {
                        setState(3);
                }
                break;

            }
        } else if(state == 4) {
                // Loops the walk frames until the car is half its width past the left edge saved
                // in stepSize.
                animate((int[][][])anchorRider, age, 6, true);
                if(drawX < stepSize - width / 2) {
                setState(0);
            }
        }
            
        // Health is restored every tick, so hits never wear this unit down.
        health = startHealth;

            // The ShieldUnit is placed from joint 6, using the angle toward joint 5 and distance
            // scale * 5. Joint x offsets flip with facing.
            int dx = mirrored ? -1 : 1;
            double sx1 = posX + dx * pose[0][6] * scale;
            double sy1 = posY + pose[1][6] * scale;
            double sx0 = posX + dx * pose[0][5] * scale;
            double sy0 = posY + pose[1][5] * scale;
            double rd = Math.atan2(sy0 - sy1, sx0 - sx1);
            double sd = scale * 5;
            ((ShieldUnit) view).setPosition((int) Helpers.cosineAffine(rd, sd, sx1),
                            (int) TextUtil.sineAffine(rd, sd, sy1));
         return;

    }
    }
}
