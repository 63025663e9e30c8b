// Stand-in for the video ad SDK's ad controller.
package cn.sirius.nga.properties;

public interface NGAdController {
}
