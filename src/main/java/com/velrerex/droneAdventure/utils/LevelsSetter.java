/*
 * Creates the motor-driven revolute joints for one level, choosing the set of joints by level
 * number. Each joint hinges the prop body, as bodyA, to one entity's body at that entity's
 * jointPoint, converted from pixels to metres, and the created joint is stored back on that
 * entity. Levels 10 to 14 and 19 join in-wall bodies, level 18 joins the first regular motorized
 * body, and any other level number creates nothing. The arrays must hold as many entries as the
 * chosen case reads.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.entities.textured.MotorizedBody;
import com.velrerex.droneAdventure.entities.textured.MotorizedBodyInWall;

public class LevelsSetter {
    public static void setJoints(World world, Array<MotorizedBody> motorizedBodies,
                Array<MotorizedBodyInWall> motorizedBodiesInWall, Body prop, int levelNum) {
        // One RevoluteJointDef is reused for every joint. initialize resets the two bodies, the
        // local anchors and the reference angle, but enableMotor, maxMotorTorque and motorSpeed
        // keep their last values, which is why every block assigns all three again.
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        // Reading past an array's size makes Array.get throw IndexOutOfBoundsException. Level 10
        // needs four in-wall bodies, level 11 two, level 12 one, level 13 five, level 14 ten and
        // level 19 three, while level 18 needs one regular motorized body.
        switch (levelNum) {
            case 10:
                // initialize turns the world anchor into each body's local frame from their
                // current positions, so both bodies must already be placed. cpy() keeps the
                // entity's stored pixel point from being scaled in place, and since 1/PPM is
                // 0.03125, a jointPoint of (320, 160) becomes (10, 5) metres.
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                // Caps the torque, in newton-metres, that the motor may apply to reach motorSpeed.
                revoluteJointDef.maxMotorTorque = 10000f;
                // Motor speed is in radians per second and negative values turn clockwise; -3
                // rad/s is about 0.48 turns per second.
                revoluteJointDef.motorSpeed = -3f;
                // createJoint returns a Joint, and the cast holds because a RevoluteJointDef
                // produces a RevoluteJoint; keeping the joint on the entity lets it be reached
                // after creation.
                motorizedBodiesInWall.get(0).joint = (RevoluteJoint) world.createJoint(revoluteJointDef);

                // The next three in-wall bodies get the same prop and motor settings, so all four
                // in level 10 are driven at -3 rad/s.
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(1).body,
                        motorizedBodiesInWall.get(1).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -3f;
                motorizedBodiesInWall.get(1).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);

                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(2).body,
                        motorizedBodiesInWall.get(2).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -3f;
                motorizedBodiesInWall.get(2).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);

                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(3).body,
                        motorizedBodiesInWall.get(3).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -3f;
                motorizedBodiesInWall.get(3).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            case 11:
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                // Level 11 drives its two bodies at equal speeds of 2.75 rad/s with opposite
                // signs, so they turn in opposite directions.
                revoluteJointDef.motorSpeed = -2.75f;
                motorizedBodiesInWall.get(0).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);

                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(1).body,
                        motorizedBodiesInWall.get(1).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 2.75f;
                motorizedBodiesInWall.get(1).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            case 12:
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                // Level 12 has a single slow joint: -0.963 rad/s is about 0.15 turns per second,
                // or roughly one turn every 6.5 seconds.
                revoluteJointDef.motorSpeed = -0.963f;
                motorizedBodiesInWall.get(0).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            // Level 13 drives bodies 0 and 1 at 0.8 rad/s in opposite directions and body 2 slowly
            // at -0.1 rad/s.
            case 13:
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(0).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(1).body,
                        motorizedBodiesInWall.get(1).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.8f;
                motorizedBodiesInWall.get(1).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(2).body,
                        motorizedBodiesInWall.get(2).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.1f;
                motorizedBodiesInWall.get(2).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(3).body,
                        motorizedBodiesInWall.get(3).jointPoint.cpy().scl(1/Constants.PPM));
                // With enableMotor false the joint is a free hinge, so bodies 3 and 4 swing only
                // under other forces, and the torque and speed set here have no effect while the
                // motor stays off.
                revoluteJointDef.enableMotor = false;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0f;
                motorizedBodiesInWall.get(3).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(4).body,
                        motorizedBodiesInWall.get(4).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = false;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0f;
                motorizedBodiesInWall.get(4).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            // Level 14 drives ten bodies at 0.8 rad/s, about one turn every 7.9 seconds; the signs
            // alternate from index 0 to 4 and from 5 to 9, with indices 4 and 5 both positive.
            case 14:
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(0).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(1).body,
                        motorizedBodiesInWall.get(1).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.8f;
                motorizedBodiesInWall.get(1).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(2).body,
                        motorizedBodiesInWall.get(2).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(2).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(3).body,
                        motorizedBodiesInWall.get(3).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.8f;
                motorizedBodiesInWall.get(3).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(4).body,
                        motorizedBodiesInWall.get(4).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(4).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(5).body,
                        motorizedBodiesInWall.get(5).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(5).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(6).body,
                        motorizedBodiesInWall.get(6).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.8f;
                motorizedBodiesInWall.get(6).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(7).body,
                        motorizedBodiesInWall.get(7).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(7).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(8).body,
                        motorizedBodiesInWall.get(8).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -0.8f;
                motorizedBodiesInWall.get(8).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(9).body,
                        motorizedBodiesInWall.get(9).jointPoint.cpy().scl(1/Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = 0.8f;
                motorizedBodiesInWall.get(9).joint  = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            case 18:
                revoluteJointDef.initialize(prop, motorizedBodies.get(0).body,
                        motorizedBodies.get(0).jointPoint.cpy().scl(1 / Constants.PPM));
                // Level 18 uses motorizedBodies instead of the in-wall list; with the motor off
                // and zero torque, the joint only pins that body to the prop at the anchor and
                // lets it rotate freely.
                revoluteJointDef.enableMotor = false;
                revoluteJointDef.maxMotorTorque = 0;
                revoluteJointDef.motorSpeed = 0;
                motorizedBodies.get(0).joint = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            case 19:
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(0).body,
                        motorizedBodiesInWall.get(0).jointPoint.cpy().scl(1 / Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                // Level 19 spins three in-wall bodies at -7 rad/s, about 1.11 turns per second,
                // the highest speed set in this method.
                revoluteJointDef.motorSpeed = -7;
                motorizedBodiesInWall.get(0).joint = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(1).body,
                        motorizedBodiesInWall.get(1).jointPoint.cpy().scl(1 / Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -7;
                motorizedBodiesInWall.get(1).joint = (RevoluteJoint) world.createJoint(revoluteJointDef);
                revoluteJointDef.initialize(prop, motorizedBodiesInWall.get(2).body,
                        motorizedBodiesInWall.get(2).jointPoint.cpy().scl(1 / Constants.PPM));
                revoluteJointDef.enableMotor = true;
                revoluteJointDef.maxMotorTorque = 10000f;
                revoluteJointDef.motorSpeed = -7;
                motorizedBodiesInWall.get(2).joint = (RevoluteJoint) world.createJoint(revoluteJointDef);
                break;
            // Levels not listed, such as 15 to 17 or anything below 10, create no joints and leave
            // every entity's joint field untouched.
            default:
                break;
        }
    }
}
