<?xml version="1.0" encoding="UTF-8"?>
<!-- Measurement case summary: turns the <eval> document of MeasurementCaseXMLSerializer into an HTML page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>

<xsl:template match="/eval">
<html>
<head><title><xsl:value-of select="id"/>-<xsl:value-of select="case_number"/></title></head>
<body>
<h1><xsl:value-of select="id"/> case <xsl:value-of select="case_number"/></h1>
<h2><xsl:value-of select="title"/></h2>
<table border="1" cellpadding="3">
<tr><th align="left">Number of cases</th><td><xsl:value-of select="number_cases"/></td></tr>
<tr><th align="left">Case label</th><td><xsl:value-of select="case_label"/></td></tr>
<tr><th align="left">Evaluators</th><td><xsl:for-each select="evaluators/evaluator"><xsl:value-of select="."/><br/></xsl:for-each></td></tr>
<tr><th align="left">Date approved</th><td><xsl:value-of select="date_approved"/></td></tr>
<tr><th align="left">Date revised</th><td><xsl:value-of select="date_revised"/></td></tr>
<tr><th align="left">Main purpose</th><td><xsl:value-of select="purpose"/></td></tr>
<tr><th align="left">Main differences</th><td><xsl:for-each select="main_diffs/main_diff"><xsl:value-of select="."/><br/></xsl:for-each></td></tr>
<tr><th align="left">Years experiment performed</th><td><xsl:value-of select="exp_years"/><xsl:if test="exp_years_end"> - <xsl:value-of select="exp_years_end"/></xsl:if></td></tr>
<tr><th align="left">Comment</th><td><xsl:value-of select="commt"/></td></tr>
<tr><th align="left">Target material</th><td><xsl:for-each select="targets/target"><xsl:value-of select="isotope"/><br/></xsl:for-each></td></tr>
</table>

<h3>Sources</h3>
<table border="1" cellpadding="3">
<tr><th>Type</th><th>Particle</th><th>Time dependency</th><th>Frequency (Hz)</th><th>Neutrons strength (n/s)</th><th>Gamma strength (g/s)</th><th>Geometry</th></tr>
<xsl:for-each select="sources/source">
<tr><td><xsl:value-of select="type"/></td><td><xsl:value-of select="particle"/></td><td><xsl:value-of select="time_dep"/></td><td><xsl:value-of select="frequency"/></td><td><xsl:value-of select="strength_n"/></td><td><xsl:value-of select="strength_g"/></td><td><xsl:value-of select="geometry"/></td></tr>
</xsl:for-each>
</table>

<h3>Detectors</h3>
<table border="1" cellpadding="3">
<tr><th>Type</th><th>Size</th><th>Efficiency</th></tr>
<xsl:for-each select="detectors/detector">
<tr><td><xsl:value-of select="type"/></td><td><xsl:value-of select="size"/></td><td><xsl:value-of select="efficiency"/></td></tr>
</xsl:for-each>
</table>

<h3>References</h3>
<xsl:for-each select="references/reference">
<p>[<xsl:value-of select="@line"/>] <xsl:value-of select="."/></p>
</xsl:for-each>
</body>
</html>
</xsl:template>

</xsl:stylesheet>
