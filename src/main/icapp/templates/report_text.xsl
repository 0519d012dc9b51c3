<?xml version="1.0" encoding="UTF-8"?>
<!-- Text report: the customer, the summary and each check of an <icreport>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:variable name="nl" select="'&#10;'"/>

  <xsl:template match="/icreport">
    <xsl:text>Install Check Report&#10;====================&#10;&#10;</xsl:text>
    <xsl:apply-templates select="customer"/>
    <xsl:apply-templates select="checkresults"/>
  </xsl:template>

  <xsl:template match="customer">
    <xsl:value-of select="concat('Customer: ', company_name, $nl)"/>
    <xsl:value-of select="concat('Contact:  ', name, ' &lt;', email, '&gt;', $nl)"/>
    <xsl:value-of select="concat('Host ID:  ', hostid, $nl, $nl)"/>
  </xsl:template>

  <xsl:template match="checkresults">
    <xsl:value-of select="concat('Run date: ', attributes/rundate, $nl)"/>
    <xsl:value-of select="concat('Data:     ', attributes/explorerFile, $nl, $nl)"/>
    <xsl:text>Summary&#10;-------&#10;</xsl:text>
    <xsl:value-of select="concat('Critical failures: ', summary/critical, $nl)"/>
    <xsl:value-of select="concat('High failures:     ', summary/high, $nl)"/>
    <xsl:value-of select="concat('Moderate failures: ', summary/medium, $nl)"/>
    <xsl:value-of select="concat('Low failures:      ', summary/low, $nl)"/>
    <xsl:value-of select="concat('Passed:            ', summary/passed, $nl)"/>
    <xsl:value-of select="concat('Not applicable:    ', summary/notapplicable, $nl)"/>
    <xsl:value-of select="concat('Errors:            ', summary/errors, $nl)"/>
    <xsl:value-of select="concat('Total:             ', summary/total, $nl, $nl)"/>
    <xsl:text>Checks&#10;------&#10;</xsl:text>
    <xsl:apply-templates select="checklist/check"/>
  </xsl:template>

  <xsl:template match="check">
    <xsl:value-of select="concat('Check ', checknumber, ': ')"/>
    <xsl:call-template name="status"/>
    <xsl:text> (</xsl:text>
    <xsl:call-template name="severity"/>
    <xsl:value-of select="concat(')', $nl)"/>
    <xsl:value-of select="concat('  Issue: ', problemdescription, $nl)"/>
    <xsl:if test="errordescription">
      <xsl:value-of select="concat('  Error: ', errordescription, $nl)"/>
    </xsl:if>
    <xsl:if test="applicability = 'true' and executionerror = 'false'">
      <xsl:value-of select="concat('  Analysis: ', analysis, $nl)"/>
      <xsl:if test="passed = 'false'">
        <xsl:value-of select="concat('  Recommendation: ', recommendation, $nl)"/>
      </xsl:if>
    </xsl:if>
    <xsl:value-of select="$nl"/>
  </xsl:template>

  <xsl:template name="severity">
    <xsl:choose>
      <xsl:when test="severity = 4">Critical</xsl:when>
      <xsl:when test="severity = 3">High</xsl:when>
      <xsl:when test="severity = 2">Moderate</xsl:when>
      <xsl:otherwise>Low</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="status">
    <xsl:choose>
      <xsl:when test="executionerror = 'true'">ERROR</xsl:when>
      <xsl:when test="applicability = 'false'">NOT APPLICABLE</xsl:when>
      <xsl:when test="passed = 'true'">PASSED</xsl:when>
      <xsl:otherwise>FAILED</xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
