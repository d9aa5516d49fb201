/*
 * Computes binomial coefficients from float factorials, e.g. choose(5, 2) = 120 / (2 * 6) = 10.
 */
package app.game;

public class MathUtil
{

  public static float choose(int value, int di_his)
  {

    return factorial(value) / (factorial(di_his) * factorial(value - di_his));

  }

  public static float factorial(int v)
  {
    if (v <= 1)
      return 1;
    else
      return factorial(v - 1) * v;
  }
}
